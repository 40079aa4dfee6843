// Adapter: Compose's platform composition locals and view configuration under the names the code uses.
package platform

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewConfiguration

object PlatformLocals {
    @JvmField val density = LocalDensity
    @JvmField val layoutDirection = LocalLayoutDirection
}

class ViewConfig(private val configuration: ViewConfiguration) {
    fun touchSlop(): Float = configuration.touchSlop
}
