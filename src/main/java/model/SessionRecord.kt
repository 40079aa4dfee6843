package model

/**
 * The session kept on the device: its id (the token the server gave) and the signed-in user, if any.
 */
data class SessionRecord(
    val id: String,
    val user: String?,
)
