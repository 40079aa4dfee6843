/*
 * Robolectric UI tests of the sign-in screen against a local StubServer. Before each test,
 * server.url is pointed at the stub, the credential service is switched off, and both saved
 * credentials and the session state are cleared. Each test then shows SignIn.screen for a fresh
 * AuthViewModel, types into the email and password fields and presses a button. It waits in real
 * time for a Ready state or a snackbar message, then checks the stub's sessions, the stored
 * session row and the credential manager.
 */
package app.auth

import android.content.Context
import androidx.compose.runtime.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.credentials.*
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.R
import app.route.SnackbarEvents
import kotlinx.coroutines.runBlocking
import model.SessionRecord
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager
import ru.tekton59.android.TektonApplication
import server.StubServer
import session.*

@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {
    @get:Rule
    val rule = createComposeRule()
    private val server = StubServer().start()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val credentials get() = CredentialManager.create(context)
    private val messages = mutableListOf<String>()
    private var shown by mutableStateOf(true)
    private lateinit var viewModel: AuthViewModel

    @Before
    fun setUp() {
        // This must be set before the repository first builds its Retrofit, because the base URL
        // is read at that moment.
        System.setProperty("server.url", "http://127.0.0.1:${server.port}/")
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        runBlocking { credentials.clearCredentialState(ClearCredentialStateRequest()) }
        // Resetting the shared state to null lets signedIn() wait for a fresh Ready state instead
        // of seeing one left by an earlier test.
        SessionStateHolder.setState(null)
    }

    @After
    fun stopServer() = server.stop()

    private fun open() {
        viewModel = ViewModelProvider(ViewModelStore(), AuthViewModel.FACTORY)[AuthViewModel::class.java]
        rule.setContent {
            // Collects snackbar events into messages, in the order they arrive, for message() to
            // take.
            LaunchedEffect(Unit) { SnackbarEvents.eventFlow.collect { messages += it.message } }
            // shown lets a test take the screen out of the composition and bring it back.
            if (shown) SignIn.screen(viewModel, currentComposer, 0)
        }
    }

    private fun enter(email: String, password: String, button: String = "Войти") {
        rule.onNodeWithText("Почта").performTextInput(email)
        rule.onNodeWithText("Пароль").performTextInput(password)
        rule.onNodeWithText(button).performClick()
    }

    /** Waits in real time (the server answers on other threads) until [value] gives something. */
    private fun <T> await(value: () -> T?): T {
        // The loop runs at most 500 rounds with a 10 ms sleep each, so the wait fails after
        // roughly five seconds plus the idle waits.
        repeat(500) {
            rule.waitForIdle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
    }

    private fun signedIn() = await { (SessionStateHolder.state.value as Ready?)?.data }

    // Removes the oldest message, so each call consumes exactly one.
    private fun message() = await { messages.removeFirstOrNull() }

    // Registers an account straight through AuthApi with the password "secret" that the login
    // tests type.
    private fun account(email: String) = runBlocking { TektonApplication.repoProvider.networkModule().authApi.value.signUp(email, "secret") }

    @Test
    fun job1Validation() {
        open()
        rule.onNodeWithText("Зарегистрироваться").performClick()
        rule.onNodeWithText("Обязательное поле").assertExists()
        enter("", "")
        rule.onNodeWithText("Обязательное поле").assertExists()
        enter("abc", "")
        rule.onNodeWithText("Неверный адрес почты").assertExists()
        enter("@b.c", "")
        assertEquals(R.string.required_field, viewModel.password.error)
        rule.onNodeWithText("Обязательное поле").assertExists()
        rule.waitForIdle()
        // None of the invalid submissions created a session on the stub or changed the session
        // state.
        assertTrue(server.sessions.isEmpty() && SessionStateHolder.state.value == null)
    }

    @Test
    fun job2LoginSavesSessionAndPassword() {
        account("a@b.c")
        open()
        enter("a@b.c", "secret")
        val session = signedIn()
        // The login must produce an authenticated session that the stub maps to the email. The
        // stored row must match it, and the password must have been saved to the credential
        // manager.
        assertTrue(session.isAuthenticated && server.sessions[session.id] == "a@b.c")
        assertEquals(SessionRecord(session.id, "a@b.c"), TektonApplication.repoProvider.sessionStore().session.value.record)
        val saved = runBlocking { credentials.getCredential(context, GetCredentialRequest(listOf(GetPasswordOption()))) }.credential
        assertEquals("a@b.c" to "secret", (saved as PasswordCredential).let { it.id to it.password })
    }

    @Test
    fun job3LoginErrors() {
        account("a@b.c")
        open()
        enter("a@b.c", "wrong")
        assertEquals("Неверный логин или пароль", message())
        // With the server stopped, the same press must yield the connection message and leave the
        // state null.
        server.stop()
        rule.onNodeWithText("Войти").performClick()
        assertEquals("Проблемы с интернетом", message())
        assertNull(SessionStateHolder.state.value)
    }

    @Test
    fun job4SignUpThenLogin() {
        account("taken@b.c")
        open()
        enter("new@b.c", "pw", "Зарегистрироваться")
        val first = signedIn()
        // Clearing the state makes the next signedIn() wait for the login's session instead of
        // returning the sign-up's at once.
        SessionStateHolder.setState(null)
        rule.onNodeWithText("Войти").performClick()
        assertTrue(first.isAuthenticated && signedIn().let { it.isAuthenticated && it != first })
        viewModel.clearFields()
        // Signing up again with an email the stub already holds must surface the server-error
        // message.
        enter("taken@b.c", "pw", "Зарегистрироваться")
        assertEquals("Сервер вернул ошибку", message())
    }

    @Test
    fun job5SavedPasswordLogsInOnOpening() {
        account("a@b.c")
        open()
        rule.waitForIdle()
        // Without a saved password, opening leaves the state null, while the stub holds exactly
        // one session.
        assertTrue(SessionStateHolder.state.value == null && server.sessions.size == 1)
        // The password is saved while the screen is out of the composition. Bringing the screen
        // back must sign in with it and leave both fields empty.
        shown = false
        rule.waitForIdle()
        runBlocking { credentials.createCredential(context, CreatePasswordRequest("a@b.c", "secret")) }
        shown = true
        assertTrue(signedIn().isAuthenticated)
        assertEquals(listOf("", ""), listOf(viewModel.email.text, viewModel.password.text))
    }
}
