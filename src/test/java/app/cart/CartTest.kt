/*
 * Robolectric UI tests of the cart and product screens against StubServer. Before each test, the
 * server URL is pointed at the stub, a session fetched from the stub is saved in the session
 * store, and a CartViewModel is built from its factory. cart() sets quantities straight through
 * the session's API and returns the server's cart. The tests use it both to seed data and to check
 * what the UI sent.
 */
package app.cart

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.route.SnackbarEvents
import kotlinx.coroutines.runBlocking
import model.CartEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tekton59.android.TektonApplication
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CartTest {
    @get:Rule
    val rule = createComposeRule()
    private val server = StubServer().start()
    private val repo get() = TektonApplication.repoProvider
    /**
     * Read through a getter at each use, so it picks up the session row saved in setUp.
     */
    private val api get() = repo.sessionStore().session.value.api
    private lateinit var viewModel: CartViewModel

    /** A session known to the server, and the cart's view model built as the app builds it. */
    @Before
    fun setUp() {
        System.setProperty("server.url", "http://127.0.0.1:${server.port}/")
        // getSessionInfo(null) asks the stub for a new session. Saving its record makes later API
        // calls send its id as the token.
        runBlocking { repo.sessionStore().save(repo.remote().sessionDataSource.value.getSessionInfo(null).toRecord()) }
        viewModel = ViewModelProvider(ViewModelStore(), CartViewModel.viewModelFactory)[CartViewModel::class.java]
    }

    @After
    fun stopServer() = server.stop()

    private fun cart(vararg quantities: Pair<Int, Int>) =
        runBlocking { quantities.forEach { api.updateQuantity(CartEntry(it.first, it.second)) }; api.getCart() }

    /** The cart screen under a snackbar host that shows the app's snackbar events. */
    private fun showCart(onBack: () -> Unit = {}) = rule.setContent {
        val host = remember { SnackbarHostState() }
        // Snackbar texts appear in the tree for waitFor to find only because this host collects
        // SnackbarEvents.
        LaunchedEffect(host) { SnackbarEvents.eventFlow.collect { host.showSnackbar(it.message) } }
        Box {
            CartScreen(viewModel, onBack) {}
            SnackbarHost(host)
        }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun job1CartShowsItsRowsAndTotal() {
        cart(1 to 2, 2 to 1)
        showCart()
        // Two of product 1 at 2490 plus one of product 2 at 350.50 gives 4980 + 350.50 = 5330.50.
        waitFor("Итого: 5330.50 ₽")
        for (text in listOf("Чайник электрический", "Кружка керамическая", "2", "1", "Оформить заказ")) {
            rule.onNodeWithText(text).assertExists()
        }
    }

    @Test
    fun job2ChangingAndRemovingReachTheServer() {
        cart(1 to 2, 2 to 1)
        showCart()
        waitFor("Итого: 5330.50 ₽")
        rule.onAllNodesWithText("+")[0].performClick()
        // One more of product 1 adds 2490, so 5330.50 becomes 7820.50, and the server then holds
        // quantity 3.
        waitFor("Итого: 7820.50 ₽")
        assertEquals(3, cart().cart[0].quantity)
        rule.onAllNodesWithContentDescription("Удалить")[0].performClick()
        // Removing product 1 leaves only product 2's 350.50.
        waitFor("Итого: 350.50 ₽")
        rule.onNodeWithText("Чайник электрический").assertDoesNotExist()
        assertEquals(listOf(2), cart().cart.map { it.product.id })
    }

    @Test
    fun job3FailedUpdateShowsSnackbarAndKeepsTheCart() {
        cart(1 to 1)
        showCart()
        waitFor("Итого: 2490 ₽")
        // With the server stopped, the + press fails. The snackbar must appear while the old total
        // and quantity stay shown.
        server.stop()
        rule.onNodeWithText("+").performClick()
        waitFor("Не получилось изменить количество, попробуйте позже")
        rule.onNodeWithText("Итого: 2490 ₽").assertExists()
        rule.onNodeWithText("1").assertExists()
    }

    @Test
    fun job4ServerDownShowsNoConnection() {
        // With the server down before the screen loads, only the connection message shows and
        // there is no order button.
        server.stop()
        showCart()
        waitFor("Проблемы с интернетом")
        rule.onNodeWithText("Оформить заказ").assertDoesNotExist()
    }

    @Test
    fun job5EmptyCartLeadsBackToProducts() {
        var back = 0
        // With an empty cart the screen offers a way back, and one press must call onBack exactly
        // once.
        showCart { back++ }
        waitFor("К товарам")
        rule.onNodeWithText("К товарам").performClick()
        assertEquals(1, back)
    }

    @Test
    fun job6ProductDetailPutsItInTheCart() {
        rule.setContent { ProductScreen(1, viewModel, { }) }
        waitFor("В корзину")
        for (text in listOf("Чайник электрический", "2490 ₽", "Стальной чайник с подсветкой и автоотключением.",
            "1 / 2", "Объём", "1,7 л", "Мощность", "2200 Вт")) rule.onNodeWithText(text).assertExists()
        rule.onNodeWithText("В корзину", useUnmergedTree = true).performClick()
        // Pressing the button must show a count of one and leave exactly one of product 1 in the
        // server's cart.
        waitFor("В корзине: 1")
        assertEquals(listOf(1 to 1), cart().cart.map { it.product.id to it.quantity })
    }
}
