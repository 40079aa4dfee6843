package app.route

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector
import ru.tekton59.android.R

/** The bottom bar's entries: HOME is the products list, the others the top-level routes. */
enum class Destination(
    @JvmField @StringRes val labelRes: Int,
    @JvmField @StringRes val contentDescriptionRes: Int,
    @JvmField val icon: ImageVector,
    @JvmField val selectedIcon: ImageVector,
    @JvmField val route: Route,
) {
    HOME(R.string.destination_home, R.string.destination_home_description, Icons.Outlined.Home, Icons.Filled.Home, ProductsRoute.INSTANCE),
    CART(R.string.destination_cart, R.string.destination_cart_description, Icons.Outlined.ShoppingCart, Icons.Filled.ShoppingCart, CheckoutRoute.INSTANCE),
    ORDERS(R.string.destination_orders, R.string.destination_orders_description, Icons.AutoMirrored.Outlined.List, Icons.AutoMirrored.Filled.List, OrdersRoute.INSTANCE),
    PROFILE(R.string.destination_profile, R.string.destination_profile_description, Icons.Outlined.Person, Icons.Filled.Person, ProfileRoute.INSTANCE),
}
