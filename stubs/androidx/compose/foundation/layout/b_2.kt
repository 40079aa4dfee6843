// Adapter: size modifiers of Compose foundation under the short name the compiled-form code uses.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object b_2 {
    @JvmField
    val a: Modifier = Modifier.fillMaxWidth()

    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun g(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
