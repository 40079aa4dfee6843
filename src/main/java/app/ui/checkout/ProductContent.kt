package app.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.encoding.ValueEncoder
import app.ui.product.ProductDetail
import compose.runComposable
import foundation.Insets
import model.Product
import pager.PagerController

/**
 * The product detail's body (case 1): a page per image (a placeholder, as the app loads no images), the
 * price, the description and a row per property.
 */
class ProductContent(@Suppress("UNUSED_PARAMETER") case: Int, private val product: Product) :
    (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) = composer.runComposable {
        Column(Modifier.padding(innerPadding).verticalScroll(rememberScrollState())) {
            if (product.images.isNotEmpty()) Images(product)
            Text("${product.price} ₽", Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
            Text(product.description, Modifier.padding(horizontal = 16.dp))
            product.properties.forEach { ProductDetail.propertyRow(it, currentComposer, 0) }
        }
    }
}

@Composable
private fun Images(product: Product) {
    val state = rememberPagerState { product.images.size }
    val controller = remember(state) { PagerController(state) }
    val page: @Composable (Int) -> Unit = { index ->
        Box(
            Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) { Text("${index + 1} / ${product.images.size}") }
    }
    ValueEncoder.HorizontalSection(
        controller, { space: Float, _: Float -> space }, Insets(0f, 0f, 0f, 0f), Modifier.fillMaxWidth().height(240.dp),
        8f, PagerDefaults.flingBehavior(controller.state), page as ComposableLambda, currentComposer, 0,
    )
}
