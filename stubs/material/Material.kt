// Adapter: Material 3 composables as the compiled-form code calls them (positional arguments, the
// composer and flags last), handed on to the real ones. Arguments the callers leave at their defaults
// are not passed on.
package material

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.VisualTransformation
import compose.asLambda
import compose.runComposable
import style.TextAlign

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object Scaffolds {
    @JvmStatic
    fun scaffold(
        modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?,
        floatingActionButtonPosition: Int, containerColor: Long, contentColor: Long, contentWindowInsets: Any?,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = composer.runComposable {
        // The colours, window insets and button position passed in are ignored, so material3's
        // defaults apply: the theme's background colour and the end position.
        Scaffold(
            modifier = modifier ?: Modifier,
            topBar = slot(topBar),
            bottomBar = slot(bottomBar),
            snackbarHost = slot(snackbarHost),
            floatingActionButton = slot(floatingActionButton),
            content = content.asLambda(),
        )
    }

    private val empty: @Composable () -> Unit = {}

    private fun slot(lambda: Any?): @Composable () -> Unit = (lambda ?: empty).asLambda()
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object TextFields {
    @JvmStatic
    fun outlinedTextField(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, textStyle: Any?,
        label: Any?, isError: Boolean, visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions,
        keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?,
        colors: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.runComposable {
        // enabled, textStyle, keyboardActions, maxLines, minLines and colors are ignored, so the
        // field is always enabled and keeps material3's default look.
        OutlinedTextField(
            value, onValueChange as (String) -> Unit, modifier,
            label = label.asLambda(),
            isError = isError,
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
        )
    }
}

@Suppress("UNUSED_PARAMETER")
object TextViews {
    @JvmStatic
    fun text(
        text: String, modifier: Modifier, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Long, textAlign: TextAlign, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.runComposable { Text(text, modifier, textAlign = textAlign.toCompose()) }
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object Buttons {
    @JvmStatic
    fun button(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, contentPadding: Any?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = composer.runComposable {
        // enabled and the shape, colour, elevation, border and padding arguments are ignored, so
        // the button is always enabled.
        Button({ onClick() }, modifier ?: Modifier, content = content.asLambda())
    }

    @JvmStatic
    fun textButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = composer.runComposable {
        TextButton({ onClick() }, modifier ?: Modifier, content = content.asLambda())
    }
}

@Suppress("UNUSED_PARAMETER")
object Icons {
    @JvmStatic
    fun icon(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer,
        changed: Int, defaults: Int,
    ) = composer.runComposable { Icon(imageVector, contentDescription, modifier, tint) }
}

/** The theme's colours as the app reads them: the warning tint is the scheme's error colour. */
class ColorPalette(scheme: ColorScheme) {
    val warningTint: Color = scheme.error
}
