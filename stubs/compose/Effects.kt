// Adapter: Compose's effect and remember functions for code that holds the composer, handed on to the
// real ones.
package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
object Effects {
    @JvmStatic
    fun rememberCompositionContext(composer: Composer): CompositionContext =
        composer.runComposable { rememberCompositionContext() }

    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> =
        composer.runComposable { rememberUpdatedState(value) }

    @JvmStatic
    fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) = composer.runComposable {
        DisposableEffect(key, effect as DisposableEffectScope.() -> DisposableEffectResult)
    }

    @JvmStatic
    fun sideEffect(effect: Function0<*>, composer: Composer) = composer.runComposable { SideEffect { effect() } }

    @JvmStatic
    fun launchedEffect(composer: Composer, key: Any?, block: Function2<*, *, *>) = composer.runComposable {
        LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit)
    }

    /** Sets a value on the current node when it is new or changed, as Compose's Updater.set does. */
    @JvmStatic
    fun <T, V> updateNode(composer: Composer, value: V, setter: Function2<T, V, Unit>) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }
}
