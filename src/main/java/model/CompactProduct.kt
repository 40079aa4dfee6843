/*
 * Serializable short product form with price as text; img may be null.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class CompactProduct(
    val id: Int,
    val title: String,
    val price: String,
    val img: String?,
)
