/*
 * Turns a string resource and a callback into a padding-taking composable that shows AppInfoView
 * over the padded, full-size area.
 */
package session

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Page content of the entry screen.
 */
internal fun ScreenContent(@StringRes infoRes: Int, content: () -> Unit): @Composable ((innerPadding: PaddingValues) -> Unit) {
    // The string is resolved inside the returned lambda, during composition.
    return { innerPadding ->
        AppInfoView(stringResource(infoRes), Modifier.padding(innerPadding).fillMaxSize(), content)
    }
}
