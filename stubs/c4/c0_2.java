package c4;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

/** Adapter: `c4.c0_2` is kotlinx.serialization's ObjectSerializer (the serializer of an object), as a Y3.a_2. */
public final class c0_2 implements Y3.a_2<Object> {
    private final ObjectSerializer<Object> serializer;

    public c0_2(String serialName, Object instance, java.lang.annotation.Annotation[] annotations) {
        this.serializer = new ObjectSerializer<>(serialName, instance, annotations);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        serializer.serialize(encoder, value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return serializer.deserialize(decoder);
    }
}
