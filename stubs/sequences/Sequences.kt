// Adapter: Kotlin's generateSequence under the name the code uses.
package sequences

object Sequences {
    /** The seed, then each next value from the previous one, until next gives null. */
    @JvmStatic
    fun <T : Any> generate(next: (T) -> T?, seed: T): Sequence<Any> = generateSequence(seed, next)
}
