package session

import androidx.annotation.StringRes

/**
 * The session could not be loaded; [infoRes] is the message to show.
 */
data class ErrorState(@StringRes val infoRes: Int) : SessionState
