package P1

import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

/**
 * Adapter: `P1.F_2` is navigation's NavController as the Java files use it, around the real controller:
 * l() is popBackStack(), F_2.k(nav, route, options, mask) navigate(route, options).
 */
class F_2(@JvmField val controller: NavHostController) {
    fun l(): Boolean = controller.popBackStack()

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun k(nav: F_2, route: Any, options: NavOptions?, mask: Int) = nav.controller.navigate(route, options)
    }
}
