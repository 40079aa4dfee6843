/*
 * Keeps the arguments of one QuantityEditor call so the composition can run it again with the
 * Composer it is handed. The stored changed value goes back with its lowest bit set.
 */
package detail

import androidx.compose.runtime.Composer
import app.ui.encoding.ValueEncoder
import cart.QuantityState
import model.Product

/** Re-runs ValueEncoder.QuantityEditor with the arguments it holds. */
class QuantityEditorRestart(
    private val product: Product,
    private val onQuantityChange: Function0<*>?,
    private val quantityState: QuantityState,
    private val updateQuantity: Function1<*, *>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ValueEncoder.QuantityEditor(product, onQuantityChange, quantityState, updateQuantity, composer, changed or 1)
}
