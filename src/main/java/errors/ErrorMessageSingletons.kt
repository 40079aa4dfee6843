package errors

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The content of ErrorMessage's retry button. */
object ErrorMessageSingletons {
    @JvmField
    val actionContent: @Composable RowScope.() -> Unit = { Text("Повторить") }
}
