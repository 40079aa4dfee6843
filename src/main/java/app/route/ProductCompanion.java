package app.route;

public final class ProductCompanion {
    /**
     * Every call returns the same shared ProductSerializer.INSTANCE.
     */
    public final Y3.a_2 serializer() {
        return ProductSerializer.INSTANCE;
    }
}
