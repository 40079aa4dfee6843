// Adapter: `M.G_2.a` is material3's local color scheme, read as an M.F_2 (LocalColorScheme, which Kotlin
// code outside Material can't name).
package M;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public final class G_2 {
    public static final CompositionLocal<F_2> a = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
            scope -> new F_2(scope.getCurrentValue(ColorSchemeKt.getLocalColorScheme())));

    private G_2() {
    }
}
