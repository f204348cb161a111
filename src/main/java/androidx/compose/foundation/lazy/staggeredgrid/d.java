/*
 * Adapts a captured Function3 into a Function4 that hands the block, plus the four call arguments,
 * to one of two targets selected by classId.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.tooling.CompositionGroup;
import androidx.compose.ui.tooling.data.SlotTreeKt;
import androidx.compose.ui.tooling.data.SourceContext;

import java.util.List;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class d implements Function4 {
    // Selects which captured call invoke() forwards to.
    public final int classId;
    public final Function3 block;

    public d(Function3 block, int classId) {
        this.classId = classId;
        this.block = block;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        // classId 0 expects an item scope, an Integer, a Composer and an Integer, while any other
        // value expects a CompositionGroup, a SourceContext and two Lists. A mismatched argument
        // fails its cast with ClassCastException before the target runs, and the target's result
        // is returned as is.
        switch (classId) {
            case 0: {
                // LazyStaggeredGridIntervalContent.a(...)
                return LazyStaggeredGridIntervalContent.a(
                        block,
                        (LazyStaggeredGridItemScope) first,
                        (Integer) second,
                        (Composer) third,
                        (Integer) fourth);
            }
            default: {
                // SlotTreeKt.a(...)
                return SlotTreeKt.a(
                        block,
                        (CompositionGroup) first,
                        (SourceContext) second,
                        (List) third,
                        (List) fourth);
            }
        }
    }
}
