package app.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import M.G1_2;
import M.L2_2;
import M.c2_2;

import model.Product;

public final class RouteBodyContent implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final Object payload;

    public RouteBodyContent(int i, Object payload) {
        this.caseIndex = i;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // The case decides how payload is cast: 0 needs a Destination, 1 a c2_2, and any other
        // index a Product.
        switch (this.caseIndex) {
            case 0:
                S.p_2 composer = (S.p_2) obj;
                // Same skip rule as in RouteScreenContent: when changed & 3 equals 2 and
                // composer.x() is true, only composer.L() runs.
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The label is resolved from the Destination's string resource on every
                    // composition that is not skipped.
                    L2_2.b(Q2.a_2.q0(((Destination) this.payload).labelRes, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                S.p_2 composer2 = (S.p_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    G1_2.h((c2_2) this.payload, null, null, composer2, 6);
                }
                return Unit.INSTANCE;
            default:
                S.p_2 composer3 = (S.p_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.x()) {
                    composer3.L();
                } else {
                    // RouteScreenContent case 2 reaches this branch to render Product.title.
                    L2_2.b(((Product) this.payload).getTitle(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
