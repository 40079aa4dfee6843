/*
 * Success state of the cart screen, holding the fetched Cart.
 */
package app.cart

import model.Cart

data class ReadyState(
    val cart: Cart,
) : CartUiState {
    override fun toString(): String = "Ready(cart=$cart)"
}
