package a0

/**
 * Adapter: `a0.a_2` is a composable lambda (Compose's ComposableLambda, or any composable function value) that
 * the M.* adapters hand to the real composables; a0.f_2.b makes one from a Java block.
 */
class a_2(@JvmField val lambda: Any)
