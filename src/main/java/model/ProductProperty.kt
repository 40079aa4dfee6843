package model

import kotlinx.serialization.Serializable

/**
 * One row of a product's properties: its name and value.
 */
@Serializable
data class ProductProperty(
    val name: String,
    val value: String,
)
