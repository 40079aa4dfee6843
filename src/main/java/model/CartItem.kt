package model

import kotlinx.serialization.Serializable

/**
 * One line of the cart: the product and how many of it.
 */
@Serializable
data class CartItem(
    val product: CompactProduct,
    val quantity: Int,
)
