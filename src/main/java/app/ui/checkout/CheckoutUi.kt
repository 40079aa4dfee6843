package app.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cart.CartButtonLambdas
import app.route.RouteScreenContent
import app.ui.encoding.ValueEncoder
import cart.QuantityState
import compose.runComposable

/**
 * The product detail's bars, by case: 2 the top bar (the Product route's: RouteScreenContent case 2, the
 * product's title and back), 3 the button that puts the product in the cart or adds one more of it.
 */
class CheckoutUi(private val case: Int, private val first: Any?, private val second: Any?) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (case) {
            2 -> RouteScreenContent(2, first, second).invoke(composer, changed)
            else -> composer.runComposable { QuantityButton(first as QuantityState, second as (Int) -> Any?) }
        }
    }

    companion object {
        /** The empty cart: a line that says so and the button back to the products. */
        @JvmStatic
        @Composable
        fun productListContent(onBack: () -> Unit, modifier: Modifier) {
            Column(modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Text("Корзина пуста")
                OutlinedButton(onClick = onBack, content = CartButtonLambdas.outlinedButtonContent)
            }
        }
    }
}

@Composable
private fun QuantityButton(state: QuantityState, updateQuantity: (Int) -> Any?) {
    ExtendedFloatingActionButton(
        text = { Text(if (state.quantity == 0) "В корзину" else "В корзине: ${state.quantity}") },
        icon = { Icon(ValueEncoder.getAddIcon(), null) },
        onClick = { updateQuantity(state.quantity + 1) },
    )
}
