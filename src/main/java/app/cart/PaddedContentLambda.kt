package app.cart

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.encoding.ValueEncoder

/** Scaffold body that shows a message over the whole padded area. */
fun paddedContent(labelRes: Int): @Composable (PaddingValues) -> Unit =
    { innerPadding ->
        val mod =
            Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ValueEncoder.ErrorMessage(ValueEncoder.getStringResource(labelRes, currentComposer), mod, null, currentComposer, 0, 4)
    }
