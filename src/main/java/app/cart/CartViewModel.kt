/*
 * Keeps the cart screen's state as Compose state, starting in LoadingState. loadCart and
 * updateQuantity each launch a viewModelScope coroutine that reads the current session from the
 * repository and calls its api. A successful quantity change chains into loadCart, so the screen
 * shows the cart as the server returns it. A failed fetch becomes ErrorState, while a failed
 * quantity change leaves uiState as it was and only sends a snackbar message.
 */
package app.cart

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import data.SessionRepository
import app.route.SnackbarEvents
import app.ui.encoding.ValueEncoder
import kotlinx.coroutines.launch
import model.CartEntry as QuantityUpdate
import session.AppInitializers

class CartViewModel(
    val repository: SessionRepository,
) : ViewModel() {
    val uiState: MutableState<CartUiState> = mutableStateOf(LoadingState)

    /** Fetches the cart and publishes it, or an error state, to [uiState]. */
    fun loadCart() {
        viewModelScope.launch {
            try {
                // The session is read afresh on every call rather than cached, so a replaced
                // session is picked up on the next request.
                val session = repository.sessionStore().session.value
                uiState.value = ReadyState(session.api.getCart())
            } catch (exception: Exception) {
                Log.e("CartViewModel", "Cart fetching failed", exception)
                uiState.value =
                    ErrorState(ValueEncoder.errorMessageRes(exception))
            }
        }
    }

    /** Sends the quantity change, then reloads the cart; a failure is reported through a snackbar. */
    fun updateQuantity(
        itemId: Int,
        delta: Int,
    ) {
        viewModelScope.launch {
            try {
                val session = repository.sessionStore().session.value
                session.api.updateQuantity(QuantityUpdate(itemId, delta))
                // loadCart launches its own coroutine and returns at once. uiState keeps the old
                // ReadyState until the reload finishes and never passes back through LoadingState.
                loadCart()
            } catch (exception: Exception) {
                Log.e("CartViewModel", "Quantity update failed", exception)
                SnackbarEvents.send(
                    "Не получилось изменить количество, попробуйте позже",
                )
            }
        }
    }

    companion object {
        /**
         * The factory registers one initializer, AppInitializers(5), for creating CartViewModel
         * instances.
         */
        val viewModelFactory: ViewModelProvider.Factory =
            InitializerViewModelFactoryBuilder().apply {
                addInitializer(
                    CartViewModel::class,
                    AppInitializers(5),
                )
            }.build()
    }
}
