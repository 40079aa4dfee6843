// Adapter: the parent of a navigation destination (androidx.navigation's NavDestination.parent).
package navigation

import androidx.navigation.NavDestination

object DestinationLambdas {
    @JvmField
    val parentOf: (NavDestination) -> NavDestination? = { it.parent }
}
