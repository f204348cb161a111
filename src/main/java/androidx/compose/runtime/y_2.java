/*
 * Binds a Function4 into a three-argument function whose first argument must be a Pair. The casts
 * run before the switch, so a wrong type fails for every kind. Kind 0 then calls
 * MovableContentKt.k and every other kind calls MovableContentKt.a.
 */
package androidx.compose.runtime;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class y_2 implements Function3 {
    public final int a;
    public final Function4 b;

    public y_2(Function4 function, int kind) {
        a = kind;
        b = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.a;
        Pair pair = (Pair) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        switch (kind) {
            case 0:
                return MovableContentKt.k(b, pair, composer, intValue);
            default:
                return MovableContentKt.a(b, pair, composer, intValue);
        }
    }
}
