package status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.runComposable

/** Whole-screen states, for code that holds the composer. */
object StatusScreens {
    /** The signed-in view: a line that says so, and a button that reloads the session. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun reloadScreen(reload: Function0<*>, modifier: Modifier?, composer: Composer, changed: Int) = composer.runComposable {
        Column(
            modifier ?: Modifier.fillMaxSize(),
            Arrangement.Center,
            Alignment.CenterHorizontally,
        ) {
            Text("Вы вошли в аккаунт")
            Button({ reload() }) { Text("Обновить") }
        }
    }
}
