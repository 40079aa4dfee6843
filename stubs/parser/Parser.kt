// Stand-in: a small backtracking text parser's parts (structures of operations, their errors), as the
// parse loop in ValueEncoder.parseInput calls them.
package parser

/** A value being filled in by the operations; each branch works on its own copy. */
interface ParseContainer {
    fun copy(): ParseContainer
}

/** One step: returns the new input position as an Int, or a ParseError. */
fun interface ParserOperation {
    fun consume(storage: ParseContainer, input: CharSequence, startIndex: Int): Any
}

/** Operations run in order, then one of the following structures (tried left first), or the end. */
class ParserStructure(val operations: List<ParserOperation>, val followedBy: List<ParserStructure>)

class ParserState(val output: ParseContainer, val structure: ParserStructure, val inputPosition: Int)

class ParseError(val position: Int, val message: () -> String)

/** Orders errors by position. */
@Suppress("UNUSED_PARAMETER")
class ParseErrorComparator(case: Int) : Comparator<ParseError> {
    override fun compare(a: ParseError, b: ParseError): Int = a.position.compareTo(b.position)
}

object ParseErrorFormatter : (ParseError) -> CharSequence {
    val INSTANCE get() = this

    override fun invoke(error: ParseError): CharSequence = "Position ${error.position}: ${error.message()}"
}

object TrailingInputMessage : () -> String {
    val INSTANCE get() = this

    override fun invoke(): String = "There is more input to consume"
}

class ParseException(message: String) : IllegalArgumentException(message)
