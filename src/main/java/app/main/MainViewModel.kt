package app.main

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.ScreenState
import kotlinx.coroutines.launch
import model.CompactProduct
import model.Pagination

/**
 * Loads the products list ([fetchProducts]) into [uiState]; MainViewModelCoroutine reloads it. [errorMessageRes] gives the
 * string resource that tells of a failed load.
 */
class MainViewModel(
    private val fetchProducts: suspend () -> Pagination<CompactProduct>,
    private val errorMessageRes: (Exception) -> Int,
) : ViewModel() {
    val uiState: MutableState<ScreenState> = mutableStateOf(ScreenState.Loading)

    init {
        viewModelScope.launch(block = MainViewModelCoroutine(this, null))
    }

    suspend fun loadProducts() {
        uiState.value = ScreenState.Loading
        uiState.value = try {
            ScreenState.Products(fetchProducts().results)
        } catch (exception: Exception) {
            Log.e("MainViewModel", "Products fetching failed", exception)
            ScreenState.Error(errorMessageRes(exception))
        }
    }
}
