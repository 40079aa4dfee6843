package S;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Adapter: `S.S_2.j` is a snapshot mutation policy: Compose's structural equality policy. */
public final class S_2 {
    public static final SnapshotMutationPolicy<Object> j = SnapshotStateKt.structuralEqualityPolicy();
}
