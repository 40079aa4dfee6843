/*
 * Serializable email and password pair carried as one object.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class Credentials(
    val email: String,
    val password: String,
)
