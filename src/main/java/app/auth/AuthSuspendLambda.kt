package app.auth

import android.content.Context

// ---------------------------------------------------------
// Suspend lambda that runs the given block with the context
// ---------------------------------------------------------
suspend fun AuthSuspendLambda(
    block: suspend (Context) -> Unit,
    context: Context
) {
    // block runs in the caller's coroutine, and its exceptions propagate unchanged.
    block(context)
}
