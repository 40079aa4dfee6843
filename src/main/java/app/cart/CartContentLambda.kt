/*
 * Builds the scaffold body for a loaded cart and picks its layout from the item list alone. An
 * empty list hands off to CheckoutUi.productListContent with the back callback. Otherwise each
 * CartItem becomes a ProductUi.CartItemRow in a scrolling column, followed by a bold total and a
 * full-width checkout button. The function keeps no state: every change goes out through the
 * callbacks, and the screen redraws only when the caller supplies a new Cart.
 */
package app.cart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.checkout.CheckoutUi
import app.ui.encoding.ValueEncoder
import app.ui.product.ProductUi
import model.Cart
import model.CartItem
import model.CompactProduct
import ru.tekton59.android.R

/** Scaffold body of the cart: the empty-cart content, or the scrollable item list with total and checkout button. */
fun cartContent(
    cart: Cart,
    onBack: () -> Unit,
    onCheckout: () -> Unit,
    onQuantityChange: (CartItem, Int) -> Unit,
    onItemRemove: (CompactProduct) -> Unit,
): @Composable (PaddingValues) -> Unit =
    { innerPadding ->
        if (cart.cart.isEmpty()) {
            val mod = Modifier.padding(innerPadding)
            CheckoutUi.productListContent(onBack, mod)
        } else {
            // Padding comes before verticalScroll, so the scaffold insets stay fixed outside the
            // scroll area. rememberScrollState keeps the scroll position across recompositions.
            val cartListMod =
                Modifier
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
            Column(modifier = cartListMod) {
                for (item in cart.cart) {
                    val product = item.product
                    // Each row's lambda captures its own item, so setting a row to 3 calls
                    // onQuantityChange(item, 3). The removal callback is passed through unchanged
                    // and receives the product.
                    ProductUi.CartItemRow(
                        product,
                        item.quantity,
                        { newCount -> onQuantityChange(item, newCount) },
                        onItemRemove,
                    )
                }
                val label = ValueEncoder.getStringResource(R.string.cart_total, currentComposer)
                // The total is printed as cart.totalCost renders itself, followed by a ruble sign;
                // a label L and totalCost 1500 give "L: 1500 ₽".
                val totalLine = "$label: ${cart.totalCost} ₽"
                Text(
                    text = totalLine,
                    modifier =
                        Modifier
                            .padding(start = 12.dp, top = 8.dp)
                            .fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                )
                Button(
                    onClick = onCheckout,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp).fillMaxWidth(),
                    content = CartButtonLambdas.filledButtonContent,
                )
            }
        }
    }
