package l0

import androidx.compose.ui.graphics.Color

/** Adapter: `l0.v_2.f` is a Compose Color as its packed long; here Color.Transparent (the scaffold's container). */
object v_2 {
    @JvmField val f: Long = Color.Transparent.value.toLong()
}
