package app.cart

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** The cart: loads it when shown, then shows the loading, error or cart content of [CartViewModel.uiState]. */
@Composable
fun CartScreen(
    viewModel: CartViewModel,
    onBack: () -> Unit,
    onCheckout: () -> Unit,
) {
    LaunchedEffect(viewModel) { viewModel.loadCart() }
    val content =
        when (val state = viewModel.uiState.value) {
            LoadingState -> CartButtonLambdas.loadingContent
            is ErrorState -> paddedContent(state.res)
            is ReadyState ->
                cartContent(
                    state.cart,
                    onBack,
                    onCheckout,
                    { item, count -> viewModel.updateQuantity(item.product.id, count) },
                    { product -> viewModel.updateQuantity(product.id, 0) },
                )
        }
    Scaffold(content = content)
}
