package app.ui.topbar

import a0.a_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.tekton59.android.R

/** The products screen's top bar title. */
object TopBarContent {
    private val titleContent: @Composable () -> Unit = { Text(stringResource(R.string.products_title)) }

    @JvmField val title = a_2(titleContent)
}
