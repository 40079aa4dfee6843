package session

/**
 * Contains information about the current session needed to authorize the user.
 */
data class SessionData(val id: String, val isAuthenticated: Boolean)
