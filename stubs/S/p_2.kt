package S

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Adapter: `S.p_2` is Compose's Composer as the Java files in app/route use it. Composer is sealed, so this
 * wraps the real one: x() is skipping, L() skipToGroupEnd(), k(local) reads a local (M.G_2.a). The Kotlin
 * adapters run real composables with [call].
 */
class p_2(@JvmField val composer: Composer) {
    fun x(): Boolean = composer.skipping

    fun L() = composer.skipToGroupEnd()

    fun k(local: @Composable () -> Any?): Any? = call(local)

    /** Runs a composable block with the real composer (a composable value is a (Composer, Int) function). */
    @Suppress("UNCHECKED_CAST")
    fun <T> call(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)

    /** Runs a composable block in a restart group whose restart lambda is a Java block taking a p_2. */
    fun restartable(key: Int, restart: (Any?, Any?) -> Any?, content: @Composable () -> Unit) {
        composer.startRestartGroup(key)
        call(content)
        composer.endRestartGroup()?.updateScope { next, flags -> restart(p_2(next), flags) }
    }
}
