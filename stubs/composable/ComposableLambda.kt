// Stand-in: Compose's real ComposableLambda, and its making from a key and a body.
package composable

import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import compose.Composer

typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda

fun ComposableLambda(key: Int, tracked: Boolean, block: Any): ComposableLambda =
    composableLambdaInstance(key, tracked, block)

object ComposableLambdas {
    /** The composable lambda for this key in the composition, with the given body. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        composableLambda(composer, key, true, block)
}
