package util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import compose.runComposable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import serialization.Serializer
import java.lang.reflect.Type

/** Helpers for layout, serialization and loading state. */
object Utils {
    private val unboxConstraints = Constraints::class.java.getMethod("unbox-impl")

    @JvmStatic
    fun coerceIn(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /**
     * The largest size the other axis may have in packed Constraints, given this one: the two share
     * 31 bits, a size below 8191 taking 13, below 32767 15, below 65535 16, and below 262143 18.
     */
    @JvmStatic
    fun maxAllowedForSize(size: Int): Int = when {
        size < 0x1FFF -> 0x3FFFE
        size < 0x7FFF -> 0xFFFE
        size < 0xFFFF -> 0x7FFE
        size < 0x3FFFF -> 0x1FFE
        else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
    }

    /** Compose Constraints, packed in a long. */
    @JvmStatic
    fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        unboxConstraints.invoke(Constraints(minWidth, maxWidth, minHeight, maxHeight)) as Long

    @JvmStatic
    fun serializer(module: SerializersModule, type: Type): Serializer = module.serializer(type)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun mapSerializer(key: Serializer, value: Serializer): Serializer =
        MapSerializer(key as KSerializer<Any?>, value as KSerializer<Any?>)

    /** A spinner in the middle of the space. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun loadingIndicator(modifier: Modifier?, composer: Composer, changed: Int) = composer.runComposable {
        Box(modifier ?: Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
