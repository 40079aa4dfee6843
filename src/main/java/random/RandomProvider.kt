package random

import java.util.Random

/**
 * Provides a thread-local instance of Random.
 */
internal class RandomProvider : RandomSource() {
    /**
     * The Random is fetched through the holder on every read rather than stored, so callers should
     * not keep it.
     */
    val threadLocalRandom = ThreadLocalHolder(0)

    override val random: Random
        get() = threadLocalRandom.get()
}
