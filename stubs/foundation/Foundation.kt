// Adapter: layout values of Compose foundation under the names the compiled-form code uses.
package foundation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object Arrangements {
    @JvmField
    val center: Arrangement.HorizontalOrVertical = Arrangement.Center
}

/** Padding values given in dp as floats: a real PaddingValues. */
class Insets(val start: Float, val top: Float, val end: Float, val bottom: Float) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        (if (layoutDirection == LayoutDirection.Ltr) start else end).dp

    override fun calculateTopPadding(): Dp = top.dp

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        (if (layoutDirection == LayoutDirection.Ltr) end else start).dp

    override fun calculateBottomPadding(): Dp = bottom.dp
}
