// Adapter: text field pieces under the names the compiled-form code uses: the field's layout state,
// keyboard options made from numbers, a ceiling helper, and the popup host's updater.
package text

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupProperties
import geometry.Offset
import popup.PopupHost
import textlayout.TextLayoutResult

typealias KeyboardSettings = KeyboardOptions

/** Keyboard options from the numbers of a keyboard type and an IME action (6 Email/Next, 7 Password/Done). */
fun KeyboardSettings(keyboardType: Int, imeAction: Int, @Suppress("UNUSED_PARAMETER") defaults: Int) = KeyboardOptions(
    keyboardType = when (keyboardType) { 6 -> KeyboardType.Email; 7 -> KeyboardType.Password; else -> KeyboardType.Text },
    imeAction = when (imeAction) { 6 -> ImeAction.Next; 7 -> ImeAction.Done; else -> ImeAction.Default },
)

object TextMath {
    @JvmStatic
    fun ceilToInt(value: Float): Int = kotlin.math.ceil(value).toInt()
}

/** Where a text field's layout is: its result once laid out, and its coordinates once placed. */
class TextFieldLayoutState(
    private val layoutResult: State<TextLayoutResult>?,
    private val coordinates: LayoutCoordinates?,
) {
    fun getLayoutResult(): State<TextLayoutResult>? = layoutResult

    fun getLayoutCoordinates(): FieldCoordinates? = coordinates?.let(::FieldCoordinates)
}

/** Layout coordinates with offsets as packed longs. */
class FieldCoordinates(private val coordinates: LayoutCoordinates) {
    fun localToRoot(offset: Long): Long {
        val root = coordinates.localToRoot(androidx.compose.ui.geometry.Offset(Offset.getX(offset), Offset.getY(offset)))
        return Offset.of(root.x, root.y)
    }
}

@Suppress("UNUSED_PARAMETER")
class HostUpdater(
    private val host: PopupHost,
    private val onDismissRequest: Function0<*>,
    private val properties: PopupProperties,
    private val layoutDirection: LayoutDirection,
    case: Int,
) : () -> Unit {
    override fun invoke() = host.update(onDismissRequest, properties, layoutDirection)
}
