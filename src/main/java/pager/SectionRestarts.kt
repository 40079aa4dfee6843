/*
 * Holds two restart objects, one for HorizontalSection and one for SnappingHorizontalSection. Each
 * stores every argument of its call and re-invokes it with the Composer it is given, passing
 * changed with its lowest bit set.
 */
package pager

import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.ui.encoding.ValueEncoder
import foundation.Insets

/** Re-runs ValueEncoder.HorizontalSection with the arguments it holds. */
class PagerSectionRestart(
    private val pagerController: PagerController,
    private val pageSize: Function2<*, *, *>,
    private val contentPadding: Insets,
    private val modifier: Modifier,
    private val pageSpacing: Float,
    private val flingBehavior: TargetedFlingBehavior,
    private val content: ComposableLambda,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Arguments go back in the constructor's order, and composer and changed come last.
     */
    override fun invoke(composer: Composer, force: Int) = ValueEncoder.HorizontalSection(
        pagerController, pageSize, contentPadding, modifier, pageSpacing, flingBehavior, content, composer, changed or 1,
    )
}

/** Re-runs ValueEncoder.SnappingHorizontalSection with the arguments it holds. */
class SnappingSectionRestart(
    private val pagerController: PagerController,
    private val pageWidth: Float,
    private val modifier: Modifier,
    private val pageSpacing: Float,
    private val flingBehavior: TargetedFlingBehavior,
    private val lowerBound: Float,
    private val upperBound: Float,
    private val contentPadding: Insets,
    private val content: ComposableLambda,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The snapping variant also forwards pageWidth, lowerBound and upperBound. Its contentPadding
     * comes after the bounds, not right after the pager controller as in PagerSectionRestart, so
     * keep both orders in step with the called functions.
     */
    override fun invoke(composer: Composer, force: Int) = ValueEncoder.SnappingHorizontalSection(
        pagerController, pageWidth, modifier, pageSpacing, flingBehavior, lowerBound, upperBound, contentPadding, content,
        composer, changed or 1,
    )
}
