package I3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Adapter: `I3.z_2.o(scope, context, block, mask)` is kotlinx.coroutines' launch (a null context is the default). */
object z_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun o(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
