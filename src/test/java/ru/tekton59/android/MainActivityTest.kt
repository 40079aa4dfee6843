/*
 * Launches MainActivity under Robolectric against StubServer on a local port and drives it through
 * the Compose semantics tree. Each test calls start, which clears credentials and session state
 * and points the app at the server before launching. stop closes the activity and the current
 * server after every test. waitFor polls for texts because loads finish on other threads.
 */
package ru.tekton59.android

import android.content.Context
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.test.core.app.ActivityScenario
import app.route.SnackbarEvents
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager
import server.StubServer
import session.SessionStateHolder

/** One test per job of the shell, each starting MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Started together with the test instance. It is a var because the retry test replaces it with
     * a new server on the same port.
     */
    private var server = StubServer().start()
    private lateinit var activity: ActivityScenario<MainActivity>

    private fun start() {
        val context = RuntimeEnvironment.getApplication()
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Clears credential state left by an earlier test, blocking so that this finishes before
        // the launch.
        runBlocking { CredentialManager.create(context).clearCredentialState(ClearCredentialStateRequest()) }
        // The server address goes through this system property, so it is set before the activity
        // is launched.
        System.setProperty("server.url", "http://127.0.0.1:${server.port}/")
        // Resetting the shared session state makes each test start with no session loaded.
        SessionStateHolder.setState(null)
        activity = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun stop() {
        activity.close()
        // Stops whichever server is current, including one created during the test.
        server.stop()
    }

    /**
     * Waits up to 10 s until every text appears somewhere in the unmerged tree, and fails on
     * timeout.
     */
    private fun waitFor(vararg texts: String) = rule.waitUntil(10_000) {
        texts.all { rule.onAllNodes(hasText(it), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Expects exactly one node with this text in the unmerged tree.
     */
    private fun click(text: String) = rule.onNodeWithText(text, useUnmergedTree = true).performClick()

    private fun startOnProducts() {
        start()
        waitFor("Чайник электрический")
    }

    @Test
    fun opensOnProductsAfterLoadingAndRetriesOnceTheServerIsUp() {
        // The port is kept so the silent socket and then the new server can reuse it.
        val port = server.port
        server.stop()
        // A socket that takes the connection and never answers holds the load.
        val silent = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        // The load hangs on the silent socket, so the indeterminate progress indicator stays
        // visible.
        start()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        // Closing the socket ends the pending load in failure, which brings up the error with its
        // retry button.
        silent.close()
        waitFor("Проблемы с интернетом", "Повторить")
        // A new server on the same port lets the retry succeed.
        server = StubServer(port).start()
        click("Повторить")
        waitFor("Чайник электрический", "Плед шерстяной")
    }

    @Test
    fun productOpensWithItsTitleAndBackReturns() {
        startOnProducts()
        click("Чайник электрический")
        waitFor("Чайник электрический", "В корзину")
        rule.onNodeWithContentDescription("Назад").performClick()
        waitFor("Плед шерстяной")
    }

    @Test
    fun checkoutShowsTheCartAndItsButtonOpensOrders() {
        startOnProducts()
        click("Кружка керамическая")
        waitFor("В корзину")
        click("В корзину")
        // Adding to the cart updates the count shown on the product screen.
        waitFor("В корзине: 1")
        rule.onNodeWithContentDescription("Назад").performClick()
        waitFor("Плед шерстяной")
        // The cart is opened by its icon's content description.
        rule.onNodeWithContentDescription("Корзина").performClick()
        waitFor("Кружка керамическая", "Оформить заказ")
        click("Оформить заказ")
        waitFor("Заказов пока нет")
    }

    @Test
    fun profileSignsInAndShowsTheSignedInView() {
        startOnProducts()
        // Registers the account through the app's own auth API first, so the sign-in below has an
        // account to match.
        runBlocking { TektonApplication.repoProvider.networkModule().authApi.value.signUp("a@b.ru", "secret") }
        click("Профиль")
        waitFor("Войти")
        rule.onNodeWithText("Почта").performTextInput("a@b.ru")
        rule.onNodeWithText("Пароль").performTextInput("secret")
        click("Войти")
        waitFor("Обновить")
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun snackbarEventShowsInTheScaffold() {
        startOnProducts()
        // send suspends, so it runs in its own coroutine while waitFor polls on the test thread.
        GlobalScope.launch { SnackbarEvents.send("Не получилось изменить количество, попробуйте позже") }
        waitFor("Не получилось изменить количество, попробуйте позже")
    }

    @Test
    fun bottomBarEntriesOpenTheirScreensAndShowAsSelected() {
        startOnProducts()
        val screens = listOf("Корзина" to "Корзина пуста", "Заказы" to "Заказов пока нет", "Профиль" to "Войти", "Товары" to "Плед шерстяной")
        for ((entry, content) in screens) {
            // Matching on selectable narrows the search to the bottom bar item, since other nodes
            // may show the same words.
            val item = rule.onNode(hasText(entry) and isSelectable())
            item.performClick()
            waitFor(content)
            // Each item must be marked selected after its screen appears.
            item.assertIsSelected()
        }
    }
}
