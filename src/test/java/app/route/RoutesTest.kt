/*
 * Checks the typed navigation routes. A NavHostController with a ComposeNavigator gets a graph
 * holding one composable destination per route type. Each object route is navigated to and its
 * destination route string compared, and ProductRoute's productId is read back from the entry's
 * arguments. A second test shows that decoding ProductRoute from a handle without productId
 * throws.
 */
package app.route

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.toRoute
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    @Test
    fun routesNavigateByTheirSerialNamesAndProductId() {
        val navController = NavHostController(RuntimeEnvironment.getApplication())
        // Without a ComposeNavigator in the provider, the graph's composable destinations could
        // not be built.
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(ProductsRoute.INSTANCE) {
            composable<ProductsRoute> {}
            composable<CheckoutRoute> {}
            composable<OrdersRoute> {}
            composable<ProfileRoute> {}
            composable<ProductRoute> {}
        }
        val routes = listOf(CheckoutRoute.INSTANCE, OrdersRoute.INSTANCE, ProductsRoute.INSTANCE, ProfileRoute.INSTANCE)
        for (route in routes) {
            navController.navigate(route)
            // The expected string is the fixed serial-name prefix followed by the route's
            // toString, so each object's toString has to give the last part of its serial name.
            assertEquals("ru.tekton59.android.ui.TektonRoute.$route", navController.currentDestination?.route)
        }
        navController.navigate(ProductRoute(7))
        val entry = navController.currentBackStackEntry!!
        // The argument appears as a path placeholder, so ProductRoute(7) is reached through a
        // route pattern rather than its own string.
        assertEquals("ru.tekton59.android.ui.TektonRoute.Product/{productId}", entry.destination.route)
        // As entry.savedStateHandle holds them (NavBackStackEntry.toRoute needs a compiled @Serializable).
        assertEquals(ProductRoute(7), SavedStateHandle.createHandle(null, entry.arguments).toRoute<ProductRoute>())
    }

    @Test(expected = MissingFieldException::class)
    fun productRouteWithoutProductIdFails() {
        // An empty handle has no productId, so decoding fails on the missing field.
        SavedStateHandle().toRoute<ProductRoute>()
    }
}
