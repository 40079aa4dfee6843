/*
 * Sends one message through SnackbarEvents and checks that a coroutine already waiting on
 * eventFlow receives it as a SnackbarEvent.
 */
package app.route

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SnackbarEventsTest {
    @Test
    fun sentMessageReachesTheCollector() = runBlocking {
        // UNDISPATCHED runs the collector up to its suspension in first(), so it is already
        // collecting when send is called.
        val received = async(start = CoroutineStart.UNDISPATCHED) { SnackbarEvents.eventFlow.first() }
        SnackbarEvents.send("Проблемы с интернетом")
        assertEquals(SnackbarEvent("Проблемы с интернетом"), received.await())
    }
}
