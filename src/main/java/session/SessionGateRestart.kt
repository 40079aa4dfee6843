/*
 * Keeps one SessionGate call's session data and reload callback so the composition can repeat the
 * call with a given Composer. changed goes back with its lowest bit set.
 */
package session

import androidx.compose.runtime.Composer
import app.ui.encoding.ValueEncoder

/** Re-runs ValueEncoder.SessionGate with the arguments it holds. */
class SessionGateRestart(
    private val session: SessionData,
    private val reloadSession: Function0<*>,
    private val changed: Int,
    @Suppress("UNUSED_PARAMETER") case: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ValueEncoder.SessionGate(session, reloadSession, composer, changed or 1)
}
