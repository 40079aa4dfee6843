/*
 * Keeps one ErrorMessage call's arguments and repeats the call with a given Composer. defaults
 * passes through unchanged, while changed gets its lowest bit set.
 */
package errors

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.encoding.ValueEncoder

/** Re-runs ValueEncoder.ErrorMessage with the arguments it holds. */
class ErrorMessageRestart(
    private val description: String,
    private val modifier: Modifier?,
    private val action: Function0<*>?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ValueEncoder.ErrorMessage(description, modifier, action, composer, changed or 1, defaults)
}
