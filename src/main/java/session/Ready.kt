package session

/**
 * App has checked the session's state and is ready for rendering the UI.
 */
data class Ready(val data: SessionData) : SessionState
