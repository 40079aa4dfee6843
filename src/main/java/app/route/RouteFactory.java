/*
 * Values are produced on demand by invoke, each from a fresh call. Cases 1 to 4 build the
 * ObjectSerializers behind the serializer$delegate fields of CheckoutRoute, OrdersRoute,
 * ProductsRoute and ProfileRoute. Case 7 yields null, and any index from 8 up yields a new
 * StateHolder.
 */
package app.route;

import androidx.compose.runtime.SnapshotStateKt;

import app.store.StateHolder;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

// Shared initializer; the case index selects which value is produced.
public final class RouteFactory implements Function0<Object> {
    public final int caseIndex;

    public RouteFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Returns a snapshot MutableState that starts at Destination.HOME. Structural
                // equality means storing an equal Destination does not count as a change.
                return SnapshotStateKt.mutableStateOf(Destination.HOME, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                // Each serializer pairs a fixed serial name with the route singleton, so decoding
                // returns that same INSTANCE instead of a new object.
                return new ObjectSerializer<>("ru.tekton59.android.ui.TektonRoute.Checkout", CheckoutRoute.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer<>("ru.tekton59.android.ui.TektonRoute.Orders", OrdersRoute.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer<>("ru.tekton59.android.ui.TektonRoute.Products", ProductsRoute.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer<>("ru.tekton59.android.ui.TektonRoute.Profile", ProfileRoute.INSTANCE, new Annotation[0]);
            case 5:
                return Unit.INSTANCE;
            case 6:
                return new g4.w_2();
            case 7:
                return null;
            default:
                return new StateHolder();
        }
    }
}
