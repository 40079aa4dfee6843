// Adapter: kotlinx.serialization's builtin serializers under the names the serializer lookup uses.
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.*
import serialization.Serializer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
private fun Serializer.any() = this as KSerializer<Any?>

/** A list (kind 0) or a set (kind 2) of elements. */
fun CollectionSerializer(element: Serializer, kind: Int): Serializer =
    if (kind == 2) SetSerializer(element.any()) else ListSerializer(element.any())

/** A map entry (kind 0) or a Pair (kind 1). */
fun KeyValueSerializer(key: Serializer, value: Serializer, kind: Int): Serializer =
    if (kind == 1) PairSerializer(key.any(), value.any()) else MapEntrySerializer(key.any(), value.any())

fun TripleValueSerializer(first: Serializer, second: Serializer, third: Serializer): Serializer =
    TripleSerializer(first.any(), second.any(), third.any())

@Suppress("UNCHECKED_CAST")
fun ObjectArraySerializer(elementClass: KClass<*>, element: Serializer): Serializer =
    ArraySerializer(elementClass as KClass<Any>, element.any())

object StringValueSerializer {
    @JvmField
    val INSTANCE: Serializer = String.serializer()
}

object BuiltinSerializers {
    @JvmField
    val map: Map<KClass<*>, Serializer> = mapOf(
        String::class to String.serializer(), Char::class to Char.serializer(), Boolean::class to Boolean.serializer(),
        Byte::class to Byte.serializer(), Short::class to Short.serializer(), Int::class to Int.serializer(),
        Long::class to Long.serializer(), Float::class to Float.serializer(), Double::class to Double.serializer(),
        Unit::class to Unit.serializer(), CharArray::class to CharArraySerializer(), BooleanArray::class to BooleanArraySerializer(),
        ByteArray::class to ByteArraySerializer(), ShortArray::class to ShortArraySerializer(),
        IntArray::class to IntArraySerializer(), LongArray::class to LongArraySerializer(),
        FloatArray::class to FloatArraySerializer(), DoubleArray::class to DoubleArraySerializer(),
    )
}

object SerializerLookup {
    /**
     * The serializer that the serialization plugin generated for the class (its companion's, or the
     * object's own, `serializer` taking one serializer per type argument), or null when it has none.
     */
    @JvmStatic
    fun constructSerializer(type: Class<*>, vararg arguments: Serializer): Serializer? {
        val holder = listOf("Companion", "INSTANCE").firstNotNullOfOrNull { name ->
            type.declaredFields.find { it.name == name && java.lang.reflect.Modifier.isStatic(it.modifiers) }
        }?.apply { isAccessible = true }?.get(null) ?: return null
        val method = holder.javaClass.methods.find {
            it.name == "serializer" && it.parameterCount == arguments.size &&
                it.parameterTypes.all { p -> p == KSerializer::class.java } && it.returnType == KSerializer::class.java
        } ?: return null
        return method.invoke(holder, *arguments) as Serializer
    }
}
