/*
 * Defines a composable slot that takes inner padding and shows only a centered progress spinner
 * filling the remaining area.
 */
package session

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Padding comes before fillMaxSize, so the spinner centers within the padded region.
 */
internal val SessionScreenContent: @Composable ((innerPadding: PaddingValues) -> Unit) = { innerPadding ->
    Box(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
