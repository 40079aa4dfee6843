// Stand-in: ComposerConsts.empty is Compose's Composer.Empty marker.
package compose

object ComposerConsts {
    @JvmField
    val empty: Any = Composer.Empty
}
