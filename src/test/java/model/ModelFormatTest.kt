/*
 * Decodes server JSON into the model classes with default Json settings and compares the exact
 * values. A nullable img accepts null. A product JSON without description is rejected.
 */
package model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelFormatTest {
    @Test
    fun serverJsonDecodesIntoProductAndCart() {
        val product = Json.decodeFromString<Product>(
            """{"id":7,"title":"Чайник","price":"1500","images":[{"img":"a.png"}],"description":"Стальной",
               "properties":[{"name":"Объём","value":"1,7 л"}]}""",
        )
        assertEquals(
            Product(7, "Чайник", "1500", listOf(ProductImage("a.png")), "Стальной", listOf(ProductProperty("Объём", "1,7 л"))),
            product,
        )
        val cart = Json.decodeFromString<Cart>(
            """{"cart":[{"product":{"id":7,"title":"Чайник","price":"1500","img":null},"quantity":2}],"totalCost":"3000"}""",
        )
        assertEquals(Cart(listOf(CartItem(CompactProduct(7, "Чайник", "1500", null), 2)), "3000"), cart)
    }

    @Test(expected = SerializationException::class)
    fun productWithoutDescriptionFails() {
        // Default Json needs every field without a default, so decoding throws when description is
        // absent.
        Json.decodeFromString<Product>("""{"id":7,"title":"Чайник","price":"1500","images":[],"properties":[]}""")
    }
}
