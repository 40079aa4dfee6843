// Adapter: the ColorPalette of the current Material theme, computed from its colour scheme
// (LocalColorScheme, which Kotlin code outside Material can't name).
package material;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public final class ColorPaletteLocal {
    public static final CompositionLocal<ColorPalette> local = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
            scope -> new ColorPalette(scope.getCurrentValue(ColorSchemeKt.getLocalColorScheme())));

    private ColorPaletteLocal() {
    }
}
