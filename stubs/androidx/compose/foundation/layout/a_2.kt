// Adapter: padding helpers of Compose foundation under the short name the compiled-form code uses.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object a_2 {
    @JvmStatic
    fun c(padding: PaddingValues, layoutDirection: LayoutDirection): Dp = padding.calculateEndPadding(layoutDirection)

    @JvmStatic
    fun d(padding: PaddingValues, layoutDirection: LayoutDirection): Dp = padding.calculateStartPadding(layoutDirection)

    @JvmStatic
    fun g(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)
}
