package session

import androidx.lifecycle.viewmodel.CreationExtras
import data.SessionRepository
import ru.tekton59.android.TektonApplication

/**
 * A storage for initializer lambdas for ViewModels that need to access the app's services.
 */
object AppInitializers {
    /**
     * In your ViewModel, you can write the following expression to use this definition:
     * ```
     * val mySessionViewModel: SessionViewModel = viewModel {
     *     initializer(AppInitializers.SessionViewModelInitializer)
     * }
     * ```
     */
    val SessionViewModelInitializer: (CreationExtras.() -> SessionViewModel) = {
        SessionViewModel(
            repository = TektonApplication.repoProvider
        )
    }

    /** The app's repository, for ViewModels that take it directly. */
    fun get(): SessionRepository = TektonApplication.repoProvider
}
