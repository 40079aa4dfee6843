package u0

import S.p_2
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.ProductProperty

/** Product detail rows. */
object c_2 {
    /** One property of a product: its name, then its value at the end of the row. */
    @JvmStatic
    @Composable
    fun m(property: ProductProperty) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            Text(property.name, Modifier.weight(1f))
            Text(property.value)
        }
    }

    /** The same row for a Java caller (RouteCallback case 2), through the composer wrapper. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun m(property: ProductProperty, composer: p_2, changed: Int) = composer.call { m(property) }
}
