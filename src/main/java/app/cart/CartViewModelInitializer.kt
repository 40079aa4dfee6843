// Compiled with app/cart: the initializer that CartViewModel's factory takes as AppInitializers(5).
package session

import androidx.lifecycle.viewmodel.CreationExtras
import app.cart.CartViewModel

/** The initializer of case [case] of AppInitializers' lambdas; 5 (the only one called) builds CartViewModel. */
fun AppInitializers(case: Int): CreationExtras.() -> CartViewModel = { CartViewModel(AppInitializers.get()) }
