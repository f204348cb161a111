/*
 * A comparator that casts both operands to Invalidation and leaves the ordering to
 * GapComposerKt.a.
 */
package androidx.compose.runtime;

import java.util.Comparator;

public final class n_2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return GapComposerKt.a((Invalidation) first, (Invalidation) second);
    }
}
