package api

import kotlinx.serialization.Serializable

/**
 * The server's answer to a login or sign-up: the token of the new signed-in session and its user.
 */
@Serializable
data class LoginResponse(
    val token: String,
    val user: String,
)
