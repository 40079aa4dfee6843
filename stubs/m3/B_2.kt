package m3

import l3.g_2

/** Adapter: `m3.B_2.p(mode, initializer)` is Kotlin's lazy(mode, initializer), seen as an l3.g_2. */
object B_2 {
    @JvmStatic
    fun p(mode: LazyThreadSafetyMode, initializer: () -> Any?): g_2 = object : g_2, Lazy<Any?> by lazy(mode, initializer) {}
}
