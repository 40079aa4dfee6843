package a0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Adapter: `a0.f_2.b(key, block, composer)` is Compose's rememberComposableLambda. The real composable lambda
 * calls the Java block (a Function2 or Function3 that takes an S.p_2) with an S.p_2 around Compose's composer.
 */
public final class f_2 {
    public static a_2 b(int key, Object block, S.p_2 composer) {
        // Compose checks a lambda's arity by the first FunctionN it implements, so each arity has its own class.
        Object bridge = block instanceof Function3 ? new Block3(block) : new Block2(block);
        return new a_2(ComposableLambdaKt.composableLambda(composer.composer, key, true, bridge));
    }

    @SuppressWarnings("unchecked")
    static final class Block2 implements Function2<Composer, Integer, Object> {
        final Object block;

        Block2(Object block) {
            this.block = block;
        }

        @Override
        public Object invoke(Composer composer, Integer changed) {
            return ((Function2<Object, Object, Object>) block).invoke(new S.p_2(composer), changed);
        }
    }

    @SuppressWarnings("unchecked")
    static final class Block3 implements Function3<Object, Composer, Integer, Object> {
        final Object block;

        Block3(Object block) {
            this.block = block;
        }

        @Override
        public Object invoke(Object argument, Composer composer, Integer changed) {
            return ((Function3<Object, Object, Object, Object>) block).invoke(argument, new S.p_2(composer), changed);
        }
    }
}
