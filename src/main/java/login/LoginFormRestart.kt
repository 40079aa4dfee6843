/*
 * Keeps the two fields and both callbacks of one LoginForm call and repeats it with the Composer
 * it is handed. changed gets its lowest bit set.
 */
package login

import androidx.compose.runtime.Composer
import app.ui.encoding.ValueEncoder
import form.FormField

/** Re-runs ValueEncoder.LoginForm with the arguments it holds. */
class LoginFormRestart(
    private val email: FormField,
    private val password: FormField,
    private val onSubmit: Function0<*>,
    private val invokeCredentialManager: Function2<*, *, *>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ValueEncoder.LoginForm(email, password, onSubmit, invokeCredentialManager, composer, changed or 1)
}
