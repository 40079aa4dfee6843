package app.route

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.auth.AuthViewModel
import app.auth.SignIn
import app.cart.CartScreen
import app.cart.CartViewModel
import app.cart.ProductScreen
import app.screen.ScreenState
import app.state.AppState
import app.ui.encoding.ValueEncoder
import composable.ComposableLambdas
import compose.asLambda
import compose.runComposable
import ru.tekton59.android.R
import session.AppInfoView
import session.SessionData

/**
 * The app scaffold's content (case 0): the snackbar host showing SnackbarEvents, the bottom bar of
 * Destinations ([selected] holds the selected one) and the NavHost of the routes.
 */
class RouteScaffoldBody(
    private val appState: AppState,
    private val selected: MutableState<Any?>,
    private val sessionData: SessionData,
    @Suppress("UNUSED_PARAMETER") caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? =
        (composer as Composer).runComposable { Body(padding as PaddingValues) }

    @Composable
    private fun Body(padding: PaddingValues) {
        val hostState = remember { SnackbarHostState() }
        LaunchedEffect(hostState) {
            SnackbarEvents.eventFlow.collect { hostState.showSnackbar(it.message, duration = SnackbarDuration.Long) }
        }
        Scaffold(
            modifier = Modifier.padding(padding),
            snackbarHost = { BlockContent(-1, RouteBodyContent(1, hostState)) },
            bottomBar = {
                NavigationBar {
                    Destination.entries.forEach { destination ->
                        NavigationBarItem(
                            selected = selected.value == destination,
                            onClick = {
                                selected.value = destination
                                appState.navController.navigate(destination.route)
                            },
                            icon = { BlockContent(-2, RouteScreenContent(0, destination, selected)) },
                            label = { BlockContent(-3, RouteBodyContent(0, destination)) },
                        )
                    }
                }
            },
        ) { inner ->
            NavHost(appState.navController, ProductsRoute.INSTANCE, Modifier.padding(inner)) {
                composable<ProductsRoute> { ProductsScreen() }
                composable<ProductRoute> { entry ->
                    val productId = SavedStateHandle.createHandle(null, entry.arguments).toRoute<ProductRoute>().productId
                    ProductScreen(productId, viewModel(factory = CartViewModel.viewModelFactory), RouteEffectAction(appState, 1))
                }
                // The code holds no order call: the cart's checkout button opens Orders.
                composable<CheckoutRoute> {
                    CartScreen(viewModel(factory = CartViewModel.viewModelFactory), { RouteEffectAction(appState, 4).invoke() }) {
                        appState.navController.navigate(OrdersRoute.INSTANCE)
                    }
                }
                composable<ProfileRoute> {
                    if (sessionData.isAuthenticated) {
                        ValueEncoder.SessionGate(sessionData, RouteEffectAction(appState, 3), currentComposer, 0)
                    } else {
                        SignIn.screen(viewModel(factory = AuthViewModel.FACTORY), currentComposer, 0)
                    }
                }
                // The code holds no orders screen: the plainest view it offers, whose retry reloads the session.
                composable<OrdersRoute> { AppInfoView(stringResource(R.string.orders_empty)) { RouteEffectAction(appState, 3).invoke() } }
            }
        }
    }

    @Composable
    private fun ProductsScreen() {
        val openProduct = object : (Any?) -> Any? {
            override fun invoke(productId: Any?): Any? = appState.navController.navigate(ProductRoute(productId as Int))
        }
        Scaffold(topBar = { BlockContent(-4, RouteScreenContent(1, null, RouteEffectAction(appState, 2))) }) { inner ->
            Box(Modifier.padding(inner)) {
                val state = appState.mainViewModel.uiState.value
                if (state is ScreenState.Error) {
                    ValueEncoder.ErrorMessage(stringResource(state.messageRes), Modifier, RouteEffectAction(appState, 0), currentComposer, 0, 0)
                } else {
                    BlockContent(-5, RouteScreenContent(3, state, openProduct))
                }
            }
        }
    }
}

/** Shows a composable lambda of the Java files (a Function2 block that takes the composer). */
@Composable
internal fun BlockContent(key: Int, block: (Any?, Any?) -> Any?) =
    ComposableLambdas.rememberComposableLambda(key, block, currentComposer).asLambda<@Composable () -> Unit>()()
