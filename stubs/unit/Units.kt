// Adapter: toPx for a Dp on Compose's Density, and reads of packed Constraints values.
package unit

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

fun Density.toPx(dp: Dp): Float = dp.toPx()

object Constraints {
    @JvmStatic
    fun hasBoundedWidth(constraints: Long): Boolean = androidx.compose.ui.unit.Constraints(constraints).hasBoundedWidth

    @JvmStatic
    fun minWidth(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).minWidth

    @JvmStatic
    fun maxWidth(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).maxWidth

    @JvmStatic
    fun maxHeight(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).maxHeight
}
