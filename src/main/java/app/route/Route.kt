package app.route

/** A screen of the app's navigation: Products, Product(productId), Checkout, Orders and Profile. */
interface Route
