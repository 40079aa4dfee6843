package app.cart

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import app.route.RouteCallback
import app.ui.encoding.ValueEncoder
import cart.QuantityState
import model.Product

/**
 * The product detail (the Product route): loads the product from the server and the cart, then shows
 * ValueEncoder.QuantityEditor with the product's quantity in the cart; its button sets that quantity.
 */
@Composable
fun ProductScreen(productId: Int, cartViewModel: CartViewModel, onBack: () -> Any?) {
    LaunchedEffect(cartViewModel) { cartViewModel.loadCart() }
    // The product, or the error message's resource id when it could not be loaded.
    val loaded = produceState<Any?>(null, productId) {
        value = try {
            cartViewModel.repository.sessionStore().session.value.api.getProduct(productId)
        } catch (exception: Exception) {
            ValueEncoder.errorMessageRes(exception)
        }
    }.value
    if (loaded is Product) {
        val cart = (cartViewModel.uiState.value as? ReadyState)?.cart
        val quantity = cart?.cart?.find { it.product.id == productId }?.quantity ?: 0
        // RouteCallback case 1 launches one UpdateQuantityCoroutine per change.
        val updateQuantity = { count: Int -> RouteCallback(cartViewModel).invoke(productId, count) }
        ValueEncoder.QuantityEditor(loaded, onBack, QuantityState(quantity), updateQuantity, currentComposer, 0)
    } else {
        Scaffold(content = if (loaded is Int) paddedContent(loaded) else CartButtonLambdas.loadingContent)
    }
}
