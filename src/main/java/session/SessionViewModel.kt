/*
 * Loads the session as soon as the ViewModel is created and publishes the outcome to
 * SessionStateHolder. It reads the cached session from local storage, then asks the remote source
 * for current session info using the cached id. A failed local read or remote call publishes
 * ErrorState and stops. Success publishes Ready before the fresh record is saved back.
 */
package session

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.encoding.ValueEncoder
import data.SessionRepository
import kotlinx.coroutines.launch
import ru.tekton59.android.R

class SessionViewModel(
    private val repository: SessionRepository,
) : ViewModel() {

    companion object {
        /**
         * Builds SessionViewModel through the shared AppInitializers lambda.
         */
        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer(AppInitializers.SessionViewModelInitializer)
        }
    }

    init {
        loadSession()
    }

    /**
     * Loads the cached session, refreshes it from the server and stores the result.
     */
    fun loadSession() {
        viewModelScope.launch {
            val cachedSession = try {
                repository.local().sessionDao.getSession()
            } catch (e: Exception) {
                Log.e("SessionViewModel", "Loading a session from the DB failed", e)
                SessionStateHolder.setState(ErrorState(R.string.info_text_db_error))
                return@launch
            }

            val sessionInfo = try {
                // A null cachedSession passes a null id to getSessionInfo.
                repository.remote().sessionDataSource.value.getSessionInfo(cachedSession?.id)
            } catch (e: Exception) {
                Log.e("SessionViewModel", "Retrieving session information failed", e)
                val errorRes = ValueEncoder.errorMessageRes(e)
                SessionStateHolder.setState(ErrorState(errorRes))
                return@launch
            }

            // Ready is published before saving, so a failed save only logs and leaves the UI state
            // unchanged.
            SessionStateHolder.setState(Ready(SessionData(sessionInfo.id, sessionInfo.authenticated)))

            try {
                repository.local().sessionDao.saveSession(sessionInfo.toRecord())
            } catch (e: Exception) {
                Log.e("SessionViewModel", "Saving the session failed", e)
            }
        }
    }
}
