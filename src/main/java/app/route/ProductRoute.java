/*
 * Route to one product, identified only by productId, which drives equality, hashing and the text
 * form. The one-argument constructor builds it directly. The two-argument constructor is the
 * deserialization path and checks a presence mask before storing the id.
 */
package app.route;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ProductRoute implements Route {
    public static final ProductCompanion Companion = new ProductCompanion();
    public final int productId;

    public ProductRoute(int productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Two distinct ProductRoute objects are equal when their ids match, so ProductRoute(5)
            // equals another ProductRoute(5).
            return (other instanceof ProductRoute) && this.productId == ((ProductRoute) other).productId;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.productId);
    }

    @Override
    public final String toString() {
        return "Product(productId=" + this.productId + ")";
    }

    // Deserialization constructor; the first argument is the mask of fields present in the input.
    public ProductRoute(int seenFields, int productId) {
        // Bit 0 of seenFields marks productId. A mask of 0 reaches throwMissingFieldException, and
        // a mask of 1 or 3 stores the value.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, ProductSerializer.descriptor);
            throw null;
        }
        this.productId = productId;
    }
}
