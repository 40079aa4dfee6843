package session

import kotlinx.serialization.Serializable
import model.SessionRecord

/**
 * The server's answer about a session: its id, whether a user is signed in to it, and which.
 */
@Serializable
data class SessionInfo(
    val id: String,
    val authenticated: Boolean,
    val user: String? = null,
) {
    fun toRecord() = SessionRecord(id, user)
}
