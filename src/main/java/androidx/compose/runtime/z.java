/*
 * Adapts a MovableContent to a four-argument function: p1 and p2 pass through, p3 becomes the
 * Composer and p4 is unboxed to int. Kind 0 then calls MovableContentKt.m and every other kind
 * calls MovableContentKt.e.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function4;

public final class z implements Function4 {
    public final int a;
    public final MovableContent b;

    public z(MovableContent content, int kind) {
        a = kind;
        b = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        int kind = this.a;
        Composer composer = (Composer) p3;
        int intValue = (Integer) p4;
        switch (kind) {
            case 0:
                return MovableContentKt.m(b, p1, p2, composer, intValue);
            default:
                return MovableContentKt.e(b, p1, p2, composer, intValue);
        }
    }
}
