/*
 * Singleton route for the orders screen that matches any OrdersRoute by type and prints as
 * "Orders". The serializer comes from RouteFactory case 2 and is built only on the first
 * serializer() call.
 */
package app.route;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class OrdersRoute implements Route {
    public static final OrdersRoute INSTANCE = new OrdersRoute();
    public static final Object serializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteFactory(2));

    public final KSerializer serializer() {
        // The first call runs RouteFactory case 2, and later calls return the same cached
        // ObjectSerializer.
        return (KSerializer) ((Lazy) serializer$delegate).getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof OrdersRoute) && true;
    }

    @Override
    public final int hashCode() {
        return -1391499624;
    }

    @Override
    public final String toString() {
        return "Orders";
    }
}
