package app.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.route.RouteCallback
import app.screen.ScreenState
import compose.asLambda
import compose.restartable
import compose.runComposable

/** The app's composables that the Java files call: productList(state, onClick) and theme(content). */
object MainContent {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun productList(state: ScreenState, onClick: (Any?) -> Any?, composer: Composer, changed: Int) = composer.runComposable { ProductsScreen(state, onClick) }

    /** RouteCallback case 0 is its restart lambda. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun theme(content: ComposableLambda, composer: Composer, changed: Int) = composer.restartable(1712450133, RouteCallback(0, 0, content)) {
        MaterialTheme(content = content.asLambda())
    }
}

/** The loading indicator, the error message, or one row per product; a tap calls onClick with the product's id. */
@Composable
private fun ProductsScreen(state: ScreenState, onClick: (Any?) -> Any?) {
    when (state) {
        is ScreenState.Products -> LazyColumn(Modifier.fillMaxSize()) {
            items(state.products, key = { it.id }) { product ->
                ListItem(
                    headlineContent = { Text(product.title) },
                    supportingContent = { Text(product.price) },
                    modifier = Modifier.clickable { onClick.invoke(product.id) },
                )
            }
        }
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (state is ScreenState.Error) Text(stringResource(state.messageRes)) else CircularProgressIndicator()
        }
    }
}
