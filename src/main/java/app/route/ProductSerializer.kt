package app.route

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The serializer of ProductRoute(productId); a missing productId fails in ProductRoute's decoding constructor. */
class ProductSerializer private constructor() : KSerializer<ProductRoute> {
    override val descriptor: SerialDescriptor get() = Companion.descriptor

    override fun serialize(encoder: Encoder, value: ProductRoute) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.productId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ProductRoute {
        val input = decoder.beginStructure(descriptor)
        var seenFields = 0
        var productId = 0
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    productId = input.decodeIntElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                else -> throw SerializationException("Unknown element index $index")
            }
        }
        input.endStructure(descriptor)
        return ProductRoute(seenFields, productId)
    }

    companion object {
        @JvmField val INSTANCE = ProductSerializer()

        @JvmField val descriptor = buildClassSerialDescriptor("ru.tekton59.android.ui.TektonRoute.Product") {
            element<Int>("productId")
        }
    }
}
