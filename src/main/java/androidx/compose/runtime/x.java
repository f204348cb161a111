/*
 * Adapts a MovableContent to a three-argument function: p1 passes through, p2 becomes the Composer
 * and p3 is unboxed to int before the switch. Kind 0 then calls MovableContentKt.b and every other
 * kind calls MovableContentKt.g.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function3;

public final class x implements Function3 {
    public final int a;
    public final MovableContent b;

    public x(MovableContent content, int kind) {
        a = kind;
        b = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.a;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        switch (kind) {
            case 0:
                return MovableContentKt.b(b, p1, composer, intValue);
            default:
                return MovableContentKt.g(b, p1, composer, intValue);
        }
    }
}
