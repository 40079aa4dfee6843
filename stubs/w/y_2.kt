package w

import androidx.compose.foundation.layout.WindowInsets

/** Adapter: `new w.y_2()` is Compose's WindowInsets with no insets on any side. */
class y_2 : WindowInsets by WindowInsets(0, 0, 0, 0)
