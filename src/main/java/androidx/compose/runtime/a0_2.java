/*
 * Adapts a MovableContent to a five-argument function: p1 to p3 pass through unchanged, p4 is cast
 * to Composer and p5 is unboxed to int, then kind a picks MovableContentKt.j or
 * MovableContentKt.l.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function5;

// Calls one of two MovableContentKt bodies, chosen by a.
public final class a0_2 implements Function5 {
    public final int a;
    public final MovableContent b;

    public a0_2(MovableContent content, int kind) {
        a = kind;
        b = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) p4;
                    int intValue = (Integer) p5;
                    return MovableContentKt.j(b, p1, p2, p3, composer, intValue);
                }
            // Every kind other than 0 takes this branch. A null p5 throws NullPointerException
            // when it is unboxed.
            default:
                {
                    Composer composer = (Composer) p4;
                    int intValue = (Integer) p5;
                    return MovableContentKt.l(b, p1, p2, p3, composer, intValue);
                }
        }
    }
}
