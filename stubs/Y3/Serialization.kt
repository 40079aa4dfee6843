// Adapters: `@Y3.h` stands for @Serializable (which only the Kotlin plugin reads, so on the Java routes it is a
// marker: their serializers come from RouteFactory and ProductSerializer); `Y3.a_2` is KSerializer.
package Y3

import kotlinx.serialization.KSerializer

annotation class h

interface a_2<T> : KSerializer<T>
