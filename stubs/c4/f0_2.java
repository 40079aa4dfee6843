package c4;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** Adapter: `c4.f0_2.i(seen, golden, descriptor)` is kotlinx.serialization's throwMissingFieldException. */
public final class f0_2 {
    public static void i(int seenMask, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seenMask, goldenMask, descriptor);
    }
}
