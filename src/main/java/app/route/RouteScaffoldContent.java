/*
 * Composable body that, unless it can skip, calls P1_2.a with zero window insets and a remembered
 * inner lambda built from RouteScaffoldBody case 0. The AppState, MutableState and SessionData
 * given at construction are handed unchanged to that inner body, so it works on the same
 * instances.
 */
package app.route;

import M.G_2;
import M.P1_2;

import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.state.AppState;

import composable.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import session.SessionData;

public final class RouteScaffoldContent implements Function2<Object, Object, Object> {
    public final AppState viewModel;
    /**
     * Shared with the inner body, which receives this same MutableState rather than a copy of its
     * value.
     */
    public final MutableState<Object> state$delegate;
    public final SessionData actions;

    public RouteScaffoldContent(AppState viewModel, MutableState<Object> state, SessionData sessionData) {
        this.viewModel = viewModel;
        this.state$delegate = state;
        this.actions = sessionData;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // When changed & 3 equals 2 and composer.getSkipping() is true, the body is skipped through
        // composer.skipToGroupEnd().
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // WindowInsets(0, 0, 0, 0) gives zero insets on every side, so this argument adds no
            // system-bar padding. The inner lambda is built again from the current fields on every
            // composition that is not skipped.
            P1_2.a(null, null, null, null, null, 0, l0.v_2.f, composer.consume(G_2.a).o, WindowInsetsKt.WindowInsets(0, 0, 0, 0), ComposableLambdas.rememberComposableLambda(1361574633, new RouteScaffoldBody(this.viewModel, this.state$delegate, this.actions, 0), composer), composer, 806879232, 63);
        }
        return Unit.INSTANCE;
    }
}
