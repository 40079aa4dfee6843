/*
 * Serializable full product: price as text, image list, description and property list.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val id: Int,
    val title: String,
    val price: String,
    val images: List<ProductImage>,
    val description: String,
    val properties: List<ProductProperty>,
)
