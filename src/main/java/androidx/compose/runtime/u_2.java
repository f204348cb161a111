/*
 * A three-argument function over a stored Function b, cast per kind. Kinds 0 and 1 treat b as a
 * Function5 and p1 as a Triple. Every other kind treats b as a Function3 and passes p1 uncast. p2
 * and p3 are always cast to Composer and Integer.
 */
package androidx.compose.runtime;

import kotlin.Function;
import kotlin.Triple;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class u_2 implements Function3 {
    public final int a;
    public final Function b;

    /**
     * b is typed only as Function, so a Function3 given with kind 0 or 1 fails with
     * ClassCastException when invoke runs.
     */
    public u_2(Function function, int kind) {
        a = kind;
        b = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (a) {
            case 0:
                return MovableContentKt.i((Function5) b, (Triple) p1, (Composer) p2, (Integer) p3);
            case 1:
                return MovableContentKt.f((Function5) b, (Triple) p1, (Composer) p2, (Integer) p3);
            default:
                return MovableContentKt.h((Function3) b, p1, (Composer) p2, (Integer) p3);
        }
    }
}
