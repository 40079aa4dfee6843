// Adapter: the layout node's factory and setters (Compose's ComposeUiNode, which Kotlin code outside
// Compose UI can't name), typed loosely for the compiled-form code.
package node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class NodeSetters {
    public static final Function0<Object> constructor = (Function0) ComposeUiNode.Companion.getConstructor();
    // Accepts any Object as the node, where Compose's setter takes a ComposeUiNode; the erased
    // cast postpones that type check to invocation, which fails there for other objects.
    public static final Function2<Object, MeasurePolicy, Unit> setMeasurePolicy =
            (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, CompositionLocalMap, Unit> setCompositionLocalMap =
            (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, Integer, Unit> setCompositeKeyHash =
            (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<Object, Modifier, Unit> setModifier = (Function2) ComposeUiNode.Companion.getSetModifier();

    private NodeSetters() {
    }
}
