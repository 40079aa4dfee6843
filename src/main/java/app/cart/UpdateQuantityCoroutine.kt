package app.cart

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The launch block of RouteCallback case 1: sets the product's quantity in the cart. */
class UpdateQuantityCoroutine(
    private val viewModel: CartViewModel,
    private val productId: Int,
    private val quantity: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateQuantity(productId, quantity)
    }
}
