// Stand-in: Compose's FontWeight, and the weight from which a font counts as bold (W600).
package font

typealias FontWeight = androidx.compose.ui.text.font.FontWeight

val androidx.compose.ui.text.font.FontWeight.Companion.boldThreshold: FontWeight get() = FontWeight.W600
