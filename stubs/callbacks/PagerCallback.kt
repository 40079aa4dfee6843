// Adapter: the pager's snap position: a page snaps to where the section's start padding ends.
package callbacks

import androidx.compose.foundation.gestures.snapping.SnapPosition
import pager.PageLayoutSpec
import kotlin.math.roundToInt

@Suppress("UNUSED_PARAMETER")
class PagerCallback(case: Int, private val spec: PageLayoutSpec) : SnapPosition {
    override fun position(
        layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int, itemCount: Int,
    ): Int = spec.startPx.roundToInt()
}
