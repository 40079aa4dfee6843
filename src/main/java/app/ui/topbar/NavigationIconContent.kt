package app.ui.topbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import compose.runComposable
import ru.tekton59.android.R

/** A top bar's navigation icon: case 0 the cart button (products screen), case 1 the back arrow; both call onClick. */
class NavigationIconContent(private val caseIndex: Int, private val onClick: () -> Any?) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = (composer as Composer).runComposable {
        IconButton(onClick = { onClick.invoke() }) {
            if (caseIndex == 0) {
                Icon(Icons.Filled.ShoppingCart, stringResource(R.string.open_cart))
            } else {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
            }
        }
    }
}
