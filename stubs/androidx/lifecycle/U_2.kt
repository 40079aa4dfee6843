package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** Adapter: `androidx.lifecycle.U_2.k(viewModel)` is lifecycle's viewModelScope. */
object U_2 {
    @JvmStatic
    fun k(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
