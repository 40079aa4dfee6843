/*
 * Holds the products screen's title as a composable that reads the products_title string resource,
 * exposed cast to ComposableLambda as a static field.
 */
package app.ui.topbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import ru.tekton59.android.R

/** The products screen's top bar title. */
object TopBarContent {
    private val titleContent: @Composable () -> Unit = { Text(stringResource(R.string.products_title)) }

    @JvmField val title = titleContent as ComposableLambda
}
