// Adapter: a text alignment by its number (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End), handed
// on as Compose's TextAlign.
package style

class TextAlign(private val value: Int) {
    fun toCompose(): androidx.compose.ui.text.style.TextAlign =
        androidx.compose.ui.text.style.TextAlign.values().first { it.hashCode() == value }
}
