/*
 * Centres the text and the button in a Column that takes the caller's modifier. The text is
 * centre-aligned, the button's label comes from the retry string resource, and content is the
 * button's onClick.
 */
package session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.tekton59.android.R

/**
 * An info text with a retry button that runs [content].
 */
@Composable
fun AppInfoView(text: String, modifier: Modifier = Modifier, content: () -> Unit) {
    Column(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
        Text(text, textAlign = TextAlign.Center)
        Button(onClick = content) {
            Text(stringResource(R.string.retry))
        }
    }
}
