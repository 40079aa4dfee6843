// Adapter: Kotlin's generateSequence under the names the code uses.
package sequences

typealias ItemSequence = Sequence<Any>

object Sequences {
    /** The seed, then each next value from the previous one, until next gives null. */
    @JvmStatic
    fun <T : Any> generate(next: (T) -> T?, seed: T): ItemSequence = generateSequence(seed, next)
}
