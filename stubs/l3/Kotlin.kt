// Adapters: `l3.z_2.a` is kotlin.Unit, `l3.h.PUBLICATION` LazyThreadSafetyMode.PUBLICATION, `l3.g_2` kotlin.Lazy.
package l3

object z_2 {
    @JvmField val a = Unit
}

object h {
    @JvmField val PUBLICATION = LazyThreadSafetyMode.PUBLICATION
}

interface g_2 : Lazy<Any?>
