package app.route

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

// Kotlin, not Java: the view models call send as a suspend function, which only Kotlin can declare.
object SnackbarEvents {
    /**
     * One channel exists per class load, and every caller shares it. eventFlow wraps this same
     * channel.
     */
    @JvmField val eventChannel = Channel<SnackbarEvent>()
    @JvmField val eventFlow: Flow<SnackbarEvent> = eventChannel.receiveAsFlow()

    /** Suspends until a collector of eventFlow takes the event. */
    suspend fun send(str: String) = eventChannel.send(SnackbarEvent(str))
}
