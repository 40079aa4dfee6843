// Adapter: a horizontal pager section's parts, handed on to Compose foundation's pager: the controller
// (its PagerState), the fling default, the page size and the page body.
package pager

import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import compose.runComposable
import kotlin.math.roundToInt

class PagerController(val state: PagerState)

object PagerDefaults {
    /** The least and most (dp) of the next page that shows beside the current one. */
    const val defaultLowerBound = 40f
    const val defaultUpperBound = 56f

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun flingBehavior(controller: PagerController, composer: Composer, changed: Int): TargetedFlingBehavior =
        composer.runComposable { androidx.compose.foundation.pager.PagerDefaults.flingBehavior(controller.state) }
}

/**
 * The page width (px) for the space (px) a section has: pageWidth (dp), leaving between lowerBound and
 * upperBound (dp) of the next page in view; a single page takes all the space.
 */
class PageSizeCalculator(
    private val density: Density,
    private val pageWidth: Float,
    private val controller: PagerController,
    private val lowerBound: Float,
    private val upperBound: Float,
) : (Float, Float) -> Float {
    override fun invoke(availableSpace: Float, pageSpacing: Float): Float = with(density) {
        if (controller.state.pageCount <= 1) return availableSpace
        val peek = (availableSpace - pageWidth.dp.toPx()).coerceIn(lowerBound.dp.toPx(), upperBound.dp.toPx())
        (availableSpace - peek - pageSpacing).coerceAtLeast(0f)
    }
}

/** The pager's page size: the section's page size within the space left by its start and end padding. */
class PageLayoutSpec(private val pageSize: Function2<*, *, *>, val startPx: Float, val endPx: Float) : PageSize {
    @Suppress("UNCHECKED_CAST")
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
        (pageSize as (Float, Float) -> Float)(availableSpace - startPx - endPx, pageSpacing.toFloat()).roundToInt()
}

/** One page: the section's content for the page index. */
@Suppress("UNUSED_PARAMETER")
class PageContent(
    controller: PagerController,
    spec: PageLayoutSpec,
    private val content: ComposableLambda,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changed: Int) {
        content.invoke(page, composer, 0)
    }
}
