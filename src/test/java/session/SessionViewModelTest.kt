/*
 * Runs SessionViewModel against StubServer and checks the SessionState it publishes through
 * SessionStateHolder. The cases are a new session on first start, reuse of the cached id, a
 * database error and a connection error. start clears the held state before each run, and the
 * server is stopped after every test.
 */
package session

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.tekton59.android.R
import ru.tekton59.android.TektonApplication
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SessionViewModelTest {
    private val server = StubServer().start()
    /**
     * A getter, so each use reads the DAO from the application's current repository provider.
     */
    private val dao get() = TektonApplication.repoProvider.local().sessionDao

    @Before
    fun pointAtServer() {
        System.setProperty("server.url", "http://127.0.0.1:${server.port}/")
    }

    @After
    fun stopServer() = server.stop()

    /** Builds SessionViewModel as the app does and waits for the state its load ends in. */
    private fun start(): SessionState? {
        SessionStateHolder.setState(null)
        // Getting the model from a fresh store creates it, which starts its load.
        ViewModelProvider(ViewModelStore(), SessionViewModel.FACTORY)[SessionViewModel::class.java]
        // Runs pending main-looper work and polls for up to about 5 s (500 × 10 ms), returning
        // null if no state was published.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            SessionStateHolder.state.value?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun firstStartGetsANewSessionAndKeepsIt() {
        val state = start() as Ready
        // The server holds exactly one session, whose id the app received, not logged in.
        assertEquals(SessionData(server.sessions.keys.single(), false), state.data)
        assertEquals(state.data.id, dao.getSession()?.id)
    }

    @Test
    fun nextStartSendsTheCachedId() {
        val first = start()
        // The second start sends the cached id, so the state is equal and the server still has one
        // session.
        assertEquals(first, start())
        assertEquals(1, server.sessions.size)
    }

    @Test
    fun unreadableTableGivesDbErrorWithoutAskingTheServer() {
        // Dropping the table makes reading the cached session fail.
        dao.writableDatabase.execSQL("DROP TABLE session")
        assertEquals(ErrorState(R.string.info_text_db_error), start())
        assertTrue(server.sessions.isEmpty())
    }

    @Test
    fun serverDownGivesNoConnectionError() {
        server.stop()
        // With the server stopped, the request cannot connect.
        assertEquals(ErrorState(R.string.error_no_connection), start())
    }
}
