package app.ui.product

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.route.RouteCallback
import compose.restartable
import model.ProductProperty

/** Product detail rows. */
object ProductDetail {
    /** One property of a product, in a restart group; RouteCallback case 2 is its restart lambda. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun propertyRow(property: ProductProperty, composer: Composer, changed: Int) =
        composer.restartable(-1520360263, RouteCallback(0, 2, property)) { PropertyRow(property) }
}

/** The property's name, then its value at the end of the row. */
@Composable
private fun PropertyRow(property: ProductProperty) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Text(property.name, Modifier.weight(1f))
        Text(property.value)
    }
}
