// Stand-in: the short name the code uses for kotlinx.serialization's SerializersModule.
package androidx.lifecycle

typealias S_2 = kotlinx.serialization.modules.SerializersModule
