// Adapter: two small helpers the compiled-form code calls: the layout node's key hash, and a message start.
package node

import androidx.compose.runtime.Composer

object NodeHelpers {
    /** Remembers the key hash and sets it on the current node. */
    @JvmStatic
    fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: Function2<Any?, Int, Unit>) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }

    @JvmStatic
    fun startMessage(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)
}
