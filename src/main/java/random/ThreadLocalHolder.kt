package random

import java.util.Random

/**
 * Holds one Random for each thread. kind is not read.
 */
class ThreadLocalHolder(private val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
