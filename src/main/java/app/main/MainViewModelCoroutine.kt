package app.main

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The launch block that (re)loads the products of [viewModel]; the continuation argument is unused. */
class MainViewModelCoroutine(
    private val viewModel: MainViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadProducts()
}
