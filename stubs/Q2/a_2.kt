package Q2

import S.p_2
import androidx.compose.ui.res.stringResource

/** Adapter: `Q2.a_2.q0(res, composer)` is Compose's stringResource(res). */
object a_2 {
    @JvmStatic
    fun q0(res: Int, composer: p_2): String = composer.call { stringResource(res) }
}
