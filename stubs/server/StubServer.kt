// Stand-in for the shop's server, which can't be had: a small HTTP server (the JDK's) on 127.0.0.1 that
// keeps its state in memory. It serves sessions, sign-up and login, the products of products.json (beside
// this file) and a cart per session, in the models' JSON. Start: see README ("Stand-in server").
package server

import api.LoginResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import model.Cart
import model.CartEntry
import model.CartItem
import model.CompactProduct
import model.Credentials
import model.Pagination
import model.Product
import session.SessionInfo

@OptIn(ExperimentalSerializationApi::class)
class StubServer(port: Int = 0) {
    private val json = Json { allowComments = true }
    private val products: List<Product> = json.decodeFromString(File("stubs/server/products.json").readText())
    private val passwords = HashMap<String, String>()

    /** Session id to its signed-in user (null: none). */
    val sessions = HashMap<String, String?>()

    /** Session id to its cart: product id to quantity. */
    private val carts = HashMap<String, LinkedHashMap<Int, Int>>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = http.address.port

    init {
        http.createContext("/") { exchange -> exchange.use { respond(it) } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun respond(exchange: HttpExchange) {
        val (status, body) = try {
            answer(exchange)
        } catch (e: IllegalArgumentException) {
            400 to "" // unreadable JSON or number
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(exchange: HttpExchange): Pair<Int, String> {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val text = exchange.requestBody.readBytes().decodeToString()
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Token ")
        return when {
            path == "/session" -> 200 to json.encodeToString(sessionInfo(query["id"]))
            path == "/login" -> login(json.decodeFromString(text), signUp = false)
            path == "/signup" -> login(json.decodeFromString(text), signUp = true)
            path == "/products" -> {
                val page = query["page"]?.toInt() ?: 1
                val results = products.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { it.compact() }
                200 to json.encodeToString(Pagination(products.size, results))
            }
            path.startsWith("/products/") -> products.find { it.id == path.substringAfterLast('/').toInt() }
                ?.let { 200 to json.encodeToString(it) } ?: (404 to "")
            path != "/cart" -> 404 to ""
            token !in sessions -> 401 to ""
            else -> {
                val cart = carts.getOrPut(token!!) { LinkedHashMap() }
                if (exchange.requestMethod == "POST") {
                    val entry = json.decodeFromString<CartEntry>(text)
                    if (products.none { it.id == entry.productId }) return 404 to ""
                    if (entry.quantity > 0) cart[entry.productId] = entry.quantity else cart.remove(entry.productId)
                }
                val items = cart.map { (id, quantity) -> CartItem(products.first { it.id == id }.compact(), quantity) }
                val total = items.fold(BigDecimal.ZERO) { sum, item -> sum + BigDecimal(item.product.price) * item.quantity.toBigDecimal() }
                200 to json.encodeToString(Cart(items, total.toPlainString()))
            }
        }
    }

    /** The session of this id, or a new one when the id is missing or unknown. */
    private fun sessionInfo(id: String?): SessionInfo {
        val known = id?.takeIf { it in sessions } ?: newSession(null)
        return SessionInfo(known, sessions[known] != null, sessions[known])
    }

    /** Sign-up registers a new email; both then start a session signed in to it. */
    private fun login(credentials: Credentials, signUp: Boolean): Pair<Int, String> {
        val (email, password) = credentials
        if (signUp) {
            if (email in passwords) return 409 to ""
            passwords[email] = password
        } else if (passwords[email] != password) {
            return 401 to ""
        }
        return 200 to json.encodeToString(LoginResponse(newSession(email), email))
    }

    private fun newSession(user: String?) = UUID.randomUUID().toString().also { sessions[it] = user }

    private fun Product.compact() = CompactProduct(id, title, price, images.firstOrNull()?.img)

    companion object {
        const val PAGE_SIZE = 10
    }
}

/** Starts the server on the port given (8080 if none) until the process is stopped. */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Stand-in server on http://127.0.0.1:${server.port}/")
}
