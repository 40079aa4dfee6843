package session

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the current session state for the UI to observe; null until the first load ends.
 */
object SessionStateHolder {
    private val current = mutableStateOf<SessionState?>(null)

    val state: State<SessionState?> get() = current

    fun setState(state: SessionState?) {
        current.value = state
    }

    fun update(state: SessionState) = setState(state)
}
