// Adapters: material3 under the minified names the Java files in app/route use. L2_2.b is Text, w0_2.a Icon,
// m_2.b TopAppBar, P1_2.a Scaffold, G1_2.h SnackbarHost, F_2 ColorScheme (o = onBackground; G_2.java holds its
// local). Each runs the real composable with the composer it is given; unused style arguments keep material3's
// defaults.
@file:Suppress("UNUSED_PARAMETER")
@file:OptIn(ExperimentalMaterial3Api::class)

package M

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import compose.asLambda
import compose.runComposable

object L2_2 {
    @JvmStatic
    fun b(text: String, modifier: Any?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
          decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
          composer: Composer, changed: Int, changed1: Int, defaults: Int) = composer.runComposable { Text(text) }
}

object w0_2 {
    @JvmStatic
    fun a(icon: ImageVector, contentDescription: String?, modifier: Any?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        composer.runComposable { Icon(icon, contentDescription) }
}

object m_2 {
    @JvmStatic
    fun b(title: ComposableLambda, modifier: Any?, navigationIcon: ComposableLambda?, actions: Any?, expandedHeight: Float, windowInsets: Any?, colors: Any?,
          scrollBehavior: TopAppBarScrollBehavior?, composer: Composer, changed: Int, defaults: Int) = composer.runComposable {
        TopAppBar(
            title = title.asLambda(),
            navigationIcon = navigationIcon?.asLambda() ?: {},
            scrollBehavior = scrollBehavior,
        )
    }
}

object P1_2 {
    @JvmStatic
    fun a(modifier: Any?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?, fabPosition: Int,
          containerColor: Long, contentColor: Long, contentWindowInsets: WindowInsets, content: ComposableLambda, composer: Composer, changed: Int,
          defaults: Int) = composer.runComposable {
        // A Kotlin cast to a one-parameter composable type fails on a ComposableLambda: it is called instead.
        Scaffold(
            containerColor = Color(containerColor.toULong()),
            contentColor = Color(contentColor.toULong()),
            contentWindowInsets = contentWindowInsets,
            content = { padding: PaddingValues -> content.invoke(padding, currentComposer, 0) },
        )
    }
}

object G1_2 {
    @JvmStatic
    fun h(hostState: SnackbarHostState, modifier: Any?, snackbar: Any?, composer: Composer, changed: Int) = composer.runComposable { SnackbarHost(hostState) }
}

class F_2(colorScheme: ColorScheme) {
    @JvmField val o: Long = colorScheme.onBackground.value.toLong()
}
