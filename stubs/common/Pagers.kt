// Adapter: Compose foundation's HorizontalPager as the compiled-form code calls it.
package common

import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.asLambda
import compose.runComposable

object Pagers {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun horizontalPager(
        state: PagerState, modifier: Modifier, contentPadding: PaddingValues, pageSize: PageSize,
        beyondViewportPageCount: Int, pageSpacing: Float, verticalAlignment: Alignment.Vertical?,
        flingBehavior: TargetedFlingBehavior, reverseLayout: Boolean, key: ((Int) -> Any)?, snapPosition: SnapPosition,
        pageContent: ComposableLambda, composer: Composer, changed: Int,
    ) = composer.runComposable {
        // userScrollEnabled and the nested scroll connection are not taken here, so touch paging
        // stays on and the pager keeps Compose's default connection.
        HorizontalPager(
            state, modifier, contentPadding, pageSize, beyondViewportPageCount, pageSpacing.dp,
            verticalAlignment ?: Alignment.CenterVertically, flingBehavior, reverseLayout = reverseLayout, key = key,
            snapPosition = snapPosition, pageContent = pageContent.asLambda(),
        )
    }
}
