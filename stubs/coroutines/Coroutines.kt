// Adapter: the kotlinx.coroutines cancellation handler that disposes a handle.
package coroutines

import kotlinx.coroutines.DisposableHandle

class DisposeOnCancel(private val handle: DisposableHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
