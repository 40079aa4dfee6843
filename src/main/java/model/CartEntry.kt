/*
 * Serializable pairing of a product id with the quantity requested.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class CartEntry(
    val productId: Int,
    val quantity: Int,
)
