// Adapter: a cancellable kotlinx.coroutines continuation under the name the code uses, and the
// cancellation handler that disposes a handle.
package coroutines

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

typealias CancellableTask = CancellableContinuation<*>

class DisposeOnCancel(private val handle: DisposableHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
