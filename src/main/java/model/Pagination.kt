/*
 * Generic serializable page: an integer count plus a list of results.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class Pagination<T>(
    val count: Int,
    val results: List<T>,
)
