/*
 * Serializable cart: its items together with a total cost held as text.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class Cart(
    val cart: List<CartItem>,
    val totalCost: String,
)
