// Adapter: Compose's text layout (MultiParagraph, TextLayoutResult) with ranges and offsets as packed
// longs (start or x in the high 32 bits), as the compiled-form code reads them.
package textlayout

import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.style.ResolvedTextDirection
import geometry.Rect

/**
 * Wraps Compose's MultiParagraph and TextLayoutResult, passing calls straight through except that
 * each range comes back as one long built by TextRanges.create, with the start in the high 32 bits
 * and the end in the low 32, which TextRange.isCollapsed compares.
 */
class MultiParagraph(private val paragraph: androidx.compose.ui.text.MultiParagraph) {
    val width: Float get() = paragraph.width

    fun getLineForVerticalPosition(y: Float): Int = paragraph.getLineForVerticalPosition(y)
    fun getLineTop(line: Int): Float = paragraph.getLineTop(line)
    fun getLineBottom(line: Int): Float = paragraph.getLineBottom(line)

    /** The range of text in the rect; granularity 1 is words, any other is characters. */
    fun getRangeForRect(rect: Rect, granularity: Int, strategy: TextInclusionStrategy): Long {
        val unit = if (granularity == 1) TextGranularity.Word else TextGranularity.Character
        val range = paragraph.getRangeForRect(rect.toComposeRect(), unit, strategy)
        return TextRanges.create(range.start, range.end)
    }
}

class TextLayoutResult(private val result: androidx.compose.ui.text.TextLayoutResult) {
    val multiParagraph: MultiParagraph get() = MultiParagraph(result.multiParagraph)

    fun getLineForOffset(offset: Int): Int = result.getLineForOffset(offset)
    fun getLineStart(line: Int): Int = result.getLineStart(line)
    fun getLineEnd(line: Int, visibleEnd: Boolean): Int = result.getLineEnd(line, visibleEnd)
    fun getParagraphDirection(offset: Int): ResolvedTextDirection = result.getParagraphDirection(offset)
    fun getBidiRunDirection(offset: Int): ResolvedTextDirection = result.getBidiRunDirection(offset)

    fun getWordBoundary(offset: Int): Long = result.getWordBoundary(offset).let { TextRanges.create(it.start, it.end) }
}

object TextRange {
    const val zero: Long = 0L

    @JvmStatic
    fun isCollapsed(range: Long): Boolean = (range shr 32).toInt() == range.toInt()
}

object TextRanges {
    @JvmStatic
    fun create(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}

object InclusionStrategies {
    @JvmField
    val defaultStrategy: TextInclusionStrategy = TextInclusionStrategy.ContainsCenter
}
