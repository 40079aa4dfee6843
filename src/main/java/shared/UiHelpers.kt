package shared

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.vector.ImageVector
import compose.runComposable

/** UI pieces shared by the app's screens, for code that holds the composer. */
object UiHelpers {
    /** The warning icon, built once by its first reader. */
    @JvmStatic
    var warningIcon: ImageVector? = null

    /** A value made by init and kept across recreation; saver null means the default (Bundle) saver. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun rememberSaveable(inputs: Array<Any?>, saver: Any?, init: () -> Any, composer: Composer, changed: Int, defaults: Int): Any =
        composer.runComposable { rememberSaveable(*inputs, init = init) }

    /** A field's error text, in the theme's error colour. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun errorText(text: String, composer: Composer, changed: Int) = composer.runComposable {
        Text(text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
}
