// Adapter: an int progression that prints as Kotlin's ranges do ("2..36", or "2..36 step 2").
package ranges

class IntSpan(first: Int, last: Int, step: Int) {
    private val progression = IntProgression.fromClosedRange(first, last, step)

    override fun toString(): String =
        if (progression.step == 1) "${progression.first}..${progression.last}" else progression.toString()
}
