// Adapter: Compose geometry with offsets as packed longs (x in the high 32 bits, y in the low).
package geometry

object Offset {
    @JvmStatic
    fun getX(offset: Long): Float = Float.fromBits((offset shr 32).toInt())

    @JvmStatic
    fun getY(offset: Long): Float = Float.fromBits(offset.toInt())

    @JvmStatic
    fun of(x: Float, y: Float): Long = (x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL)
}

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun translate(offset: Long): Rect {
        val x = Offset.getX(offset)
        val y = Offset.getY(offset)
        return Rect(left + x, top + y, right + x, bottom + y)
    }

    fun toComposeRect() = androidx.compose.ui.geometry.Rect(left, top, right, bottom)
}
