/*
 * Serializable wrapper holding one image string; it cannot be null.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class ProductImage(
    val img: String,
)
