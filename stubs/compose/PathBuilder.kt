// Adapter: a vector path builder made with a capacity, handed on to Compose's PathBuilder.
package compose

import androidx.compose.ui.graphics.vector.PathNode

/**
 * The capacity is ignored; Compose's PathBuilder grows its node list as it needs.
 */
class PathBuilder(@Suppress("UNUSED_PARAMETER") capacity: Int) {
    private val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    val nodes: List<PathNode> get() = builder.nodes

    fun moveTo(x: Float, y: Float) { builder.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) { builder.lineTo(x, y) }
    fun horizontalLineTo(x: Float) { builder.horizontalLineTo(x) }
    fun horizontalLineToRelative(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun verticalLineTo(y: Float) { builder.verticalLineTo(y) }
    fun verticalLineToRelative(dy: Float) { builder.verticalLineToRelative(dy) }
    fun close() { builder.close() }
}
