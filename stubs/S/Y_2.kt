package S

import androidx.compose.runtime.MutableState

/** Adapter: `S.Y_2` is Compose's MutableState; it hands every member on to the real state S.d_2.L makes. */
class Y_2(state: MutableState<Any?>) : MutableState<Any?> by state
