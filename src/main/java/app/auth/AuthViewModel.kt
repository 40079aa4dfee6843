/*
 * Backs the login and sign-up screens by holding the email, username and password fields, checking
 * them and calling the auth API through the repository's network module. autoLogin copies a saved
 * password from Credential Manager into the fields, logs in with it, hands the response to
 * signedIn and then empties the fields. saveCredentials stores a pair for a later autoLogin, and
 * FACTORY builds instances with the repository from AppInitializers.
 */
package app.auth

import android.content.Context
import android.util.Log
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.LoginResponse
import app.R
import app.route.SnackbarEvents
import data.SessionRepository
import form.FormField
import java.io.IOException
import java.util.regex.Pattern
import kotlin.coroutines.cancellation.CancellationException
import model.SessionRecord
import retrofit2.HttpException
import session.AppInitializers
import session.Ready
import session.SessionData
import session.SessionStateHolder

/**
 * Network and credential failures are reported through snackbar or log and turned into null or a
 * silent return, so callers get no exception but a cancellation's.
 */
class AuthViewModel(
    private val appContainer: SessionRepository
) : ViewModel() {

    // UI fields
    val email = FormField(20)
    val username = FormField(20)
    val password = FormField(20)

    // ---------------------------------------------------------
    // AUTO LOGIN (Credential Manager)
    // ---------------------------------------------------------
    suspend fun autoLogin(context: Context) {
        // Only password credentials are requested, and a result of any other type skips the if
        // below, so the method ends with no login.
        val request = GetCredentialRequest(listOf(GetPasswordOption()))

        try {
            val credentialManager = appContainer.credentialManager.value

            // Suspends while the system picker shows; it throws NoCredentialException when nothing
            // is saved and GetCredentialCancellationException when the user dismisses it, both
            // handled below.
            val result = credentialManager.getCredential(context, request)
            val credential = result.credential

            if (credential is PasswordCredential) {
                // The saved id goes into the email field and is passed to login as the username,
                // matching saveCredentials, which stores its username argument as the id.
                email.text = credential.id
                password.text = credential.password
                // On failure login has already shown its snackbar, so this returns at once, and
                // the fields keep the saved values because clearFields is skipped.
                val loginResponse = login(email.text, password.text) ?: return
                signedIn(loginResponse)

                // Runs only after signedIn returns; if signedIn throws, the generic catch logs it
                // and the fields keep the credential.
                clearFields()
                return
            }

        } catch (e: NoCredentialException) {
            Log.i("AuthViewModel", "No saved credentials")
        } catch (e: GetCredentialCancellationException) {
            // user cancelled
        } catch (e: CancellationException) {
            // Coroutine cancellation must propagate, and this clause has to stay ahead of the
            // Exception catch, because catch clauses are tried in order.
            throw e
        } catch (e: Exception) {
            Log.w("AuthViewModel", "Auto-login failed", e)
        }
    }

    /** The session of a login or sign-up becomes the app's: the Ready state, then the store. */
    fun signedIn(loginResponse: LoginResponse) {
        val token = loginResponse.token
        val record = SessionRecord(token, loginResponse.user)
        SessionStateHolder.update(Ready(SessionData(token, true)))
        appContainer.sessionModule().sessionStore.save(record)
    }

    // ---------------------------------------------------------
    // SAVE CREDENTIALS (Credential Manager)
    // ---------------------------------------------------------
    suspend fun saveCredentials(context: Context, username: String, password: String) {
        // A CreateCredentialException, including the user declining the save prompt, is dropped
        // without a log, so callers cannot tell whether the pair was stored.
        try {
            val credentialManager = appContainer.credentialManager.value

            credentialManager.createCredential(
                context = context,
                request = CreatePasswordRequest(
                    id = username,
                    password = password
                )
            )

        } catch (e: CreateCredentialException) {
            // ignored
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("AuthViewModel", "Credential manager threw an exception", e)
        }
    }

    // ---------------------------------------------------------
    // LOGIN (Retrofit)
    // ---------------------------------------------------------
    suspend fun login(username: String, password: String): LoginResponse? {
        // Every failure sends one snackbar message and returns null, so callers need not show
        // their own. A cancellation is passed on.
        try {
            val api = appContainer.networkModule().authApi.value
            // Retrofit throws HttpException for a non-2xx status and IOException for network
            // failures, which map to the catches below.
            val loginResponse: LoginResponse = api.login(username, password)

            return loginResponse

        } catch (e: IOException) {
            SnackbarEvents.send("Проблемы с интернетом")

        } catch (e: HttpException) {
            // A 401 gets its own message, any other status such as 500 gets the generic server
            // one, and both are logged.
            if (e.code() == 401) {
                SnackbarEvents.send("Неверный логин или пароль")
            } else {
                SnackbarEvents.send("Сервер вернул ошибку")
            }
            Log.w("AuthViewModel", "Server error", e)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SnackbarEvents.send("Неизвестная ошибка")
            Log.e("AuthViewModel", "Unknown login error", e)
        }
        return null
    }

    // ---------------------------------------------------------
    // SIGNUP (Retrofit)
    // ---------------------------------------------------------
    suspend fun signUp(username: String, password: String): LoginResponse? {
        try {
            val api = appContainer.networkModule().authApi.value
            val loginResponse: LoginResponse = api.signUp(username, password)

            return loginResponse

        } catch (e: IOException) {
            SnackbarEvents.send("Проблемы с интернетом")

        } catch (e: HttpException) {
            // Unlike login, every HTTP status here, 401 included, gets the same server message.
            SnackbarEvents.send("Сервер вернул ошибку")
            Log.w("AuthViewModel", "Server error", e)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SnackbarEvents.send("Неизвестная ошибка")
            Log.e("AuthViewModel", "Unknown signup error", e)
        }
        return null
    }

    // ---------------------------------------------------------
    // VALIDATION
    // ---------------------------------------------------------
    fun isInputValid(): Boolean {
        // Checks stop at the first failure, so one call marks at most one field; username is not
        // checked, and errors set earlier are not cleared here.
        if (email.text.isEmpty()) {
            email.error = R.string.required_field
            return false
        }

        val emailRegex = "^.+@.+\\..+$"
        if (!Pattern.compile(emailRegex).matcher(email.text).matches()) {
            email.error = R.string.invalid_email
            return false
        }

        if (password.text.isEmpty()) {
            password.error = R.string.required_field
            return false
        }

        return true
    }

    // ---------------------------------------------------------
    // CLEAR FIELDS
    // ---------------------------------------------------------
    fun clearFields() {
        email.text = ""
        password.text = ""
        username.text = ""
    }

    // ---------------------------------------------------------
    // FACTORY
    // ---------------------------------------------------------
    companion object {
        /**
         * Each AuthViewModel built by this factory gets whatever repository AppInitializers.get()
         * returns when the instance is created.
         */
        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                AuthViewModel(AppInitializers.get())
            }
        }
    }
}
