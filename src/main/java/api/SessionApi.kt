package api

import model.Cart
import model.CartEntry
import model.CompactProduct
import model.Pagination
import model.Product
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The calls made on behalf of a session; its token goes in the Authorization header.
 */
interface SessionApi {
    @GET("products")
    suspend fun getProducts(): Pagination<CompactProduct>

    @GET("products/{id}")
    suspend fun getProduct(@Path("id") id: Int): Product

    @GET("cart")
    suspend fun getCart(): Cart

    /** Sets the product's quantity in the cart; 0 or less takes it out. */
    @POST("cart")
    suspend fun updateQuantity(@Body entry: CartEntry): Cart
}
