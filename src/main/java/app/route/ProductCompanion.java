/*
 * Returns the shared ProductSerializer.INSTANCE for ProductRoute through its static Companion
 * field.
 */
package app.route;

import kotlinx.serialization.KSerializer;

public final class ProductCompanion {
    public final KSerializer serializer() {
        return ProductSerializer.INSTANCE;
    }
}
