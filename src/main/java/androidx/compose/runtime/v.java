/*
 * Binds a Function6 into a three-argument function whose first argument is an Object array. p1, p2
 * and p3 are cast before the switch, then kind 0 calls MovableContentKt.d and every other kind
 * calls MovableContentKt.n.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

public final class v implements Function3 {
    public final int a;
    public final Function6 b;

    public v(Function6 function, int kind) {
        a = kind;
        b = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.a;
        Object[] args = (Object[]) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        switch (kind) {
            case 0:
                return MovableContentKt.d(b, args, composer, intValue);
            default:
                return MovableContentKt.n(b, args, composer, intValue);
        }
    }
}
