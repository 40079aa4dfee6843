// Stand-in: Compose colours under the names the compiled-form code uses.
package graphics

import androidx.compose.ui.graphics.Color

object Colors {
    val black: Color = Color.Black
}
