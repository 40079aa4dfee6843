/*
 * Holds two fixed button labels as composable RowScope lambdas, the content shape Material buttons
 * take, so each screen reuses the same text.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// ---------------------------------------------------------
// BUTTON CONTENT FOR AUTH PAGES
// ---------------------------------------------------------

object AuthButtonContent {
    val LoginButton: @Composable RowScope.() -> Unit = {
        Text("Войти")
    }

    val RegisterButton: @Composable RowScope.() -> Unit = {
        Text("Зарегистрироваться")
    }
}
