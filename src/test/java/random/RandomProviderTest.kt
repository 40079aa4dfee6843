/*
 * Checks that RandomProvider gives each thread one Random of its own. Reads on the same thread
 * return the same object, and another thread gets a different one.
 */
package random

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.concurrent.thread

class RandomProviderTest {
    @Test
    fun eachThreadHasItsOwnRandom() {
        val provider = RandomProvider()
        val mine = provider.random
        assertSame(mine, provider.random)
        var other: java.util.Random? = null
        // join waits for the thread, so other is set before the comparison.
        thread { other = provider.random.also { assertSame(it, provider.random) } }.join()
        assertNotSame(mine, other)
    }
}
