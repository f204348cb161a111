/*
 * Adapts a MovableContent to a six-argument function: p1 to p4 pass through, p5 becomes the
 * Composer and p6 is unboxed to int. Kind 0 then calls MovableContentKt.o and every other kind
 * calls MovableContentKt.c.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function6;

public final class w implements Function6 {
    public final int a;
    public final MovableContent b;

    public w(MovableContent content, int kind) {
        a = kind;
        b = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) p5;
                    int intValue = (Integer) p6;
                    return MovableContentKt.o(b, p1, p2, p3, p4, composer, intValue);
                }
            // The casts sit inside each branch, but both branches make the same ones, so a null p6
            // throws NullPointerException for any kind.
            default:
                {
                    Composer composer = (Composer) p5;
                    int intValue = (Integer) p6;
                    return MovableContentKt.c(b, p1, p2, p3, p4, composer, intValue);
                }
        }
    }
}
