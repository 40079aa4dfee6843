// Adapter: a cancellation handler for kotlinx.coroutines that hands the cause on to its block.
package handlers

class CancelHandler(private val block: (Throwable?) -> Unit) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = block(cause)
}
