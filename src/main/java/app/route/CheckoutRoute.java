/*
 * Singleton navigation route for the checkout screen; equality depends only on type, so every
 * CheckoutRoute equals INSTANCE, with a fixed hash code and the text "Checkout". Its serializer is
 * built by RouteFactory case 1 and cached in serializer$delegate.
 */
package app.route;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class CheckoutRoute implements Route {
    public static final CheckoutRoute INSTANCE = new CheckoutRoute();
    /**
     * PUBLICATION mode lets several threads run the initializer at the same time, but only the
     * first stored serializer is returned to all callers.
     */
    public static final Object serializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteFactory(1));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializer$delegate).getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof CheckoutRoute) && true;
    }

    @Override
    public final int hashCode() {
        return -1193725895;
    }

    @Override
    public final String toString() {
        return "Checkout";
    }
}
