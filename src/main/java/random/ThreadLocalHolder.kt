package random

import java.util.Random

/**
 * Holds one Random for each thread. kind is not read.
 */
class ThreadLocalHolder(@Suppress("UNUSED_PARAMETER") kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
