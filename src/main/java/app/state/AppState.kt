package app.state

import androidx.navigation.NavHostController
import app.main.MainViewModel

/** What the route lambdas act on: the products' view model, the navigation and the handler of cases 3 and 5. */
class AppState(
    @JvmField val mainViewModel: MainViewModel,
    @JvmField val navController: NavHostController,
    @JvmField val handler: Handler,
) {
    /** RouteEffectAction cases 3 and 5 reload the session; the shell hands in what they run. */
    fun interface Handler {
        fun reloadSession()
    }
}
