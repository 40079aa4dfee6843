package app.screen

import androidx.annotation.StringRes
import model.CompactProduct

/** What the products screen shows: the loading indicator, an error message or the products. */
sealed interface ScreenState {
    data object Loading : ScreenState

    data class Error(@StringRes val messageRes: Int) : ScreenState

    data class Products(val products: List<CompactProduct>) : ScreenState
}
