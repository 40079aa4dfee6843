// Stand-in: the name the code uses for a kotlinx.serialization KSerializer of any type.
package serialization

typealias Serializer = kotlinx.serialization.KSerializer<*>
