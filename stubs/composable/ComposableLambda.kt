// Adapter: Compose's rememberComposableLambda for code that holds the composer.
package composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object ComposableLambdas {
    /** The composable lambda for this key in the composition, with the given body. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        composableLambda(composer, key, true, block)
}
