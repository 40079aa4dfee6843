// Stand-in: the text selection pieces that the anchor and offset rules read (Compose keeps its own
// internal), over a real TextLayoutResult.
package selection

import androidx.compose.ui.text.style.ResolvedTextDirection
import textlayout.TextLayoutResult

/** A selection end: its text direction, offset and the selectable it is in. */
data class AnchorInfo(val direction: ResolvedTextDirection, val offset: Int, val selectableId: Long)

/** A selection from start to end; handlesCrossed when the end comes before the start. */
data class Selection(val start: AnchorInfo, val end: AnchorInfo, val handlesCrossed: Boolean)

/** One selectable text: the raw handle offsets and its layout. */
class SelectableInfo(
    val selectableId: Long,
    val rawStartOffset: Int,
    val rawEndOffset: Int,
    val rawPreviousOffset: Int,
    val textLayoutResult: TextLayoutResult,
) {
    fun anchorForOffset(offset: Int) =
        AnchorInfo(textLayoutResult.getBidiRunDirection(offset), offset, selectableId)
}

/** The selection being adjusted: which handle moves, and whether start and end cross (1 = crossed). */
class SelectionLayout(val isStartHandle: Boolean, private val crossed: Int, val currentInfo: SelectableInfo) {
    fun crossStatus(): Int = crossed
}

/** The boundary (packed start and end) around an offset, such as the word. */
fun interface BoundaryFunction {
    fun getBoundary(info: SelectableInfo, offset: Int): Long
}

/** The line of an offset. */
class CurrentLineInitializer(private val info: SelectableInfo, private val offset: Int) : () -> Int {
    override fun invoke(): Int = info.textLayoutResult.getLineForOffset(offset)
}

/**
 * The anchor snapped to the word around the offset: the word's start for a handle before the other one,
 * its end for a handle after it.
 */
@Suppress("UNUSED_PARAMETER")
class AnchorInitializer(
    private val info: SelectableInfo,
    private val offset: Int,
    private val otherOffset: Int,
    layout: SelectionLayout,
    line: Lazy<Int>,
) : () -> AnchorInfo {
    override fun invoke(): AnchorInfo {
        val word = info.textLayoutResult.getWordBoundary(offset)
        return info.anchorForOffset(if (offset <= otherOffset) (word shr 32).toInt() else word.toInt())
    }
}
