package app.cart

import androidx.annotation.StringRes

/** What the cart screen shows: LoadingState, ErrorState or ReadyState. */
sealed interface CartUiState

data object LoadingState : CartUiState

data class ErrorState(
    @StringRes val res: Int,
) : CartUiState
