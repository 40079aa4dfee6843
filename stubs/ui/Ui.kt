// Adapter: Compose UI values under the names the compiled-form code uses.
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object ModifierCompanion {
    @JvmField
    val INSTANCE: Modifier = Modifier
}

object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}

object Alignments {
    @JvmField
    val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
}
