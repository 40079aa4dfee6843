/*
 * Reusable composable lambdas for the cart screen. One is a progress indicator centred in the
 * scaffold's padded area. Another fills a filled checkout button with an icon and label, and the
 * third labels an outlined button with the cart_to_products string. They are vals, so callers pass
 * them directly as content parameters; cartContent passes filledButtonContent to its checkout
 * Button.
 */
package app.cart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCartCheckout
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.encoding.ValueEncoder
import ru.tekton59.android.R

/** Composable bodies for the cart's loading scaffold and its buttons. */
object CartButtonLambdas {
    /**
     * The padding comes from the scaffold, and fillMaxSize gives the Center alignment the whole
     * remaining area, so the spinner sits in its middle.
     */
    val loadingContent: @Composable (PaddingValues) -> Unit =
        { innerPadding ->
            val mod =
                Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
            Box(modifier = mod, contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    /**
     * This runs in RowScope, so the icon and text lie side by side with an 8 dp gap. The icon's
     * null contentDescription leaves the text as the only spoken label.
     */
    val filledButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(Icons.Filled.ShoppingCartCheckout, contentDescription = null)
            Text(
                text = ValueEncoder.getStringResource(R.string.cart_checkout, currentComposer),
                modifier = Modifier.padding(start = 8.dp),
            )
        }
    /**
     * This has no icon, only the label, which is read from a string resource when the lambda
     * composes.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(text = ValueEncoder.getStringResource(R.string.cart_to_products, currentComposer))
        }
}
