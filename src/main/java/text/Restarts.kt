/*
 * Holds restart objects for ComposeViewHost and WrappedContent. Each keeps the arguments of one
 * call and repeats that call with the Composer it is handed, after setting the lowest bit of the
 * stored changed value.
 */
package text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupProperties
import app.ui.encoding.ValueEncoder

/** Re-runs ValueEncoder.ComposeViewHost with the arguments it holds. */
class HostRestart(
    private val onDismissRequest: Function0<*>,
    private val properties: PopupProperties,
    private val content: ComposableLambda,
    private val changed: Int,
    @Suppress("UNUSED_PARAMETER") case: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ValueEncoder.ComposeViewHost(onDismissRequest, properties, content, composer, changed or 1)
}

/** Re-runs ValueEncoder.WrappedContent with the arguments it holds. */
class WrappedContentRestart(
    private val changed: Int,
    @Suppress("UNUSED_PARAMETER") case: Int,
    private val modifier: Modifier,
    private val content: ComposableLambda,
) : (Composer, Int) -> Unit {
    /**
     * The constructor takes changed before modifier and content, but WrappedContent receives
     * modifier and content first.
     */
    override fun invoke(composer: Composer, force: Int) =
        ValueEncoder.WrappedContent(modifier, content, composer, changed or 1)
}
