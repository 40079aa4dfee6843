package app.auth

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import api.LoginResponse
import app.route.RouteCallback
import app.ui.encoding.ValueEncoder
import compose.restartable
import kotlinx.coroutines.launch

/** The sign-in screen as the Java routes call it. */
object SignIn {
    @JvmStatic
    fun screen(viewModel: AuthViewModel, composer: Composer, changed: Int) {
        // RouteCallback's default case is this function's restart lambda.
        composer.restartable(-1061414512, RouteCallback(0, 3, viewModel)) { SignInScreen(viewModel) }
    }
}

/**
 * The login form (its buttons check the input, then log in or sign up) and the saved password's login on
 * entering. A login or sign-up that succeeds makes its session the app's and saves the password.
 */
@Composable
fun SignInScreen(viewModel: AuthViewModel) {
    val context = LocalContext.current
    fun signIn(send: suspend (String, String) -> LoginResponse?) {
        if (!viewModel.isInputValid()) return
        val email = viewModel.email.text
        val password = viewModel.password.text
        viewModel.viewModelScope.launch {
            viewModel.signedIn(send(email, password) ?: return@launch)
            viewModel.saveCredentials(context, email, password)
        }
    }
    val credentials: suspend (Context) -> Unit = { viewModel.autoLogin(it) }
    Column(Modifier.padding(16.dp)) {
        ValueEncoder.LoginForm(
            viewModel.email, viewModel.password, { signIn(viewModel::login) },
            credentials as Function2<*, *, *>, currentComposer, 0,
        )
        Button({ signIn(viewModel::signUp) }, Modifier.fillMaxWidth(), content = AuthButtonContent.RegisterButton)
    }
}
