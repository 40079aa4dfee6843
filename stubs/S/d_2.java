package S;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Adapter: `S.d_2` holds Compose runtime helpers: L is mutableStateOf(value, policy), W updateChangedFlags. */
public final class d_2 {
    public static Y_2 L(Object value, SnapshotMutationPolicy<Object> policy) {
        return new Y_2(SnapshotStateKt.mutableStateOf(value, policy));
    }

    public static int W(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
