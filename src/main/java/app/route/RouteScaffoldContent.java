package app.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import M.G_2;
import M.P1_2;

import S.Y_2;

import app.state.AppState;

import session.SessionData;

public final class RouteScaffoldContent implements Function2<Object, Object, Object> {
    /**
     * The field names stand as declared: viewModel holds an AppState, and actions holds a
     * SessionData.
     */
    public final AppState viewModel;
    public final Y_2 state$delegate;
    public final SessionData actions;

    public RouteScaffoldContent(AppState viewModel, Y_2 state, SessionData sessionData) {
        this.viewModel = viewModel;
        this.state$delegate = state;
        this.actions = sessionData;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        S.p_2 composer = (S.p_2) obj;
        // When changed & 3 equals 2 and composer.x() is true, the body is skipped through
        // composer.L().
        if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            // All three fields are forwarded unchanged to RouteScaffoldBody case 0.
            P1_2.a(null, null, null, null, null, 0, l0.v_2.f, ((M.F_2) composer.k(G_2.a)).o, new w.y_2(), a0.f_2.b(1361574633, new RouteScaffoldBody(this.viewModel, this.state$delegate, this.actions, 0), composer), composer, 806879232, 63);
        }
        return Unit.INSTANCE;
    }
}
