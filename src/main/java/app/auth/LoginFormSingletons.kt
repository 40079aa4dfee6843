package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels of LoginForm's fields and its submit button. Labels are literal strings. */
object LoginFormSingletons {
    @JvmField
    val emailLabel: @Composable () -> Unit = { Text("Почта") }

    @JvmField
    val passwordLabel: @Composable () -> Unit = { Text("Пароль") }

    @JvmField
    val submitLabel: @Composable RowScope.() -> Unit = AuthButtonContent.LoginButton
}
