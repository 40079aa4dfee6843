package app.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import M.a0_2;
import M.w0_2;

import S.Y_2;

import app.screen.ScreenState;
import app.ui.topbar.NavigationIconContent;
import app.ui.topbar.TopBarContent;

import model.Product;

public final class RouteScreenContent implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final Object payload;
    public final Object extra;

    public RouteScreenContent(int i, Object payload, Object extra) {
        this.caseIndex = i;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // payload and extra are cast per case, so the constructor's arguments must match the
        // index. Any index other than 0 to 2 takes the default.
        switch (this.caseIndex) {
            case 0:
                S.p_2 composer = (S.p_2) obj;
                // Only the low two bits of changed are tested. For example, 6 & 3 == 2, so with
                // composer.x() true, composer.L() runs and nothing is drawn.
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // extra must be a Y_2 holding a Destination, and payload must be a
                    // Destination.
                    Destination selected = (Destination) ((Y_2) this.extra).getValue();
                    Destination destination = (Destination) this.payload;
                    // The icons are chosen by reference comparison, so the two values must be the
                    // same Destination instance.
                    w0_2.a(selected == destination ? destination.selectedIcon : destination.icon, Q2.a_2.q0(destination.contentDescriptionRes, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 1:
                S.p_2 composer2 = (S.p_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    // payload must be an a0_2, and extra a Function0 that is handed to
                    // NavigationIconContent case 0.
                    M.m_2.b(TopBarContent.title, null, a0.f_2.b(848654768, new NavigationIconContent(0, (Function0<?>) this.extra), composer2), null, 0.0f, null, null, (a0_2) this.payload, composer2, 390, 122);
                }
                return Unit.INSTANCE;
            case 2:
                S.p_2 composer3 = (S.p_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.x()) {
                    composer3.L();
                } else {
                    // The title comes from RouteBodyContent case 2, so payload must be a Product.
                    // The icon uses NavigationIconContent case 1 with extra.
                    M.m_2.b(a0.f_2.b(-1442194384, new RouteBodyContent(2, (Product) this.payload), composer3), null, a0.f_2.b(772189234, new NavigationIconContent(1, (Function0<?>) this.extra), composer3), null, 0.0f, null, null, null, composer3, 390, 250);
                }
                return Unit.INSTANCE;
            default:
                S.p_2 composer4 = (S.p_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.x()) {
                    composer4.L();
                } else {
                    // payload must be a ScreenState, and extra a Function1.
                    o4.d_2.a((ScreenState) this.payload, (Function1<Object, ?>) this.extra, composer4, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
