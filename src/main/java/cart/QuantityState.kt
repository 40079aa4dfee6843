package cart

/** How many of the shown product the cart holds (0 when it isn't in the cart). */
data class QuantityState(val quantity: Int)
