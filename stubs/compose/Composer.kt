// Adapter: the members the app's compiled-form code calls on Compose's Composer under other names,
// handed on to the real ones.
package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

fun Composer.isSkipping(): Boolean = skipping

fun Composer.isDefaultsInvalid(): Boolean = defaultsInvalid

fun Composer.getCurrentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.changedInt(value: Int): Boolean = changed(value)

fun Composer.changedFloat(value: Float): Boolean = changed(value)

/** Ends a node group (after startReusableNode) or a replace group. */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The block that re-runs a restart group: set only, through updateScope. */
var ScopeUpdateScope.block: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("block is set only")
    set(value) = updateScope(value)

/** Runs composable code with this composer from plain code that holds one. */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.runComposable(block: @Composable () -> T): T = (block as (Composer, Int) -> T)(this, 0)

/** Runs a composable block in a restart group whose restart lambda is a Java block taking the composer. */
fun Composer.restartable(key: Int, restart: (Any?, Any?) -> Any?, content: @Composable () -> Unit) {
    startRestartGroup(key)
    runComposable(content)
    endRestartGroup()?.updateScope { next, flags -> restart(next, flags) }
}

/**
 * A composable lambda as the function type a composable takes. Compose's lambda objects implement every
 * arity, which Kotlin's checked cast to a function type refuses, so this cast is unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.asLambda(): T = this as T
