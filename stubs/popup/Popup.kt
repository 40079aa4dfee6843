// Adapter: a popup window that shows composable content above its anchor view, built on Android's
// PopupWindow and Compose's ComposeView, with the parts the compiled-form host code calls.
package popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

/** The view that holds the popup's composition. */
class PopupContentView(context: Context) {
    val view = ComposeView(context)
    val content = mutableStateOf<ComposableLambda?>(null)
    var compositionRequested = false
    var parentContext: CompositionContext? = null
        private set
    val isAttachedToWindow: Boolean get() = view.isAttachedToWindow

    init {
        view.setContent { content.value?.invoke(currentComposer, 0) }
    }

    fun setParentCompositionContext(parent: CompositionContext?) {
        parentContext = parent
        view.setParentCompositionContext(parent)
    }

    fun createComposition() = view.createComposition()
}

@Suppress("UNUSED_PARAMETER")
class PopupHost(
    private var onDismissRequest: Function0<*>,
    properties: PopupProperties,
    private val anchor: View,
    layoutDirection: LayoutDirection,
    density: Density,
    popupId: UUID,
) {
    val contentView = PopupContentView(anchor.context)
    private val window = PopupWindow(contentView.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        contentView.view.setViewTreeLifecycleOwner(anchor.findViewTreeLifecycleOwner())
        contentView.view.setViewTreeViewModelStoreOwner(anchor.findViewTreeViewModelStoreOwner())
        contentView.view.setViewTreeSavedStateRegistryOwner(anchor.findViewTreeSavedStateRegistryOwner())
        window.setOnDismissListener { onDismissRequest() }
    }

    /** Applies the latest callback and properties, and shows the window if it isn't showing. */
    fun update(onDismissRequest: Function0<*>, properties: PopupProperties, layoutDirection: LayoutDirection) {
        this.onDismissRequest = onDismissRequest
        window.isFocusable = properties.focusable
        window.isOutsideTouchable = properties.dismissOnClickOutside
        if (!window.isShowing) window.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    /** Closes the window (without a dismiss request) and ends its composition. */
    fun dispose() {
        window.setOnDismissListener(null)
        window.dismiss()
        contentView.view.disposeComposition()
    }
}

/** The popup's body: the latest content the host was given. */
@Suppress("UNUSED_PARAMETER")
class PopupContent(private val content: State<ComposableLambda>, case: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        content.value.invoke(composer, 0)
    }
}

/** Disposes the host when the effect leaves the composition. */
@Suppress("UNUSED_PARAMETER")
class PopupDisposer(private val host: PopupHost, case: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose { host.dispose() }
}

object PopupIds {
    @JvmField
    val newId: () -> UUID = { UUID.randomUUID() }
}

/** Measures each child in the incoming constraints and places all of them at the top left corner. */
object ContentMeasurePolicy : MeasurePolicy {
    val INSTANCE get() = this

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val width = placeables.maxOfOrNull { it.width }?.coerceAtLeast(constraints.minWidth) ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height }?.coerceAtLeast(constraints.minHeight) ?: constraints.minHeight
        return layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
    }
}
