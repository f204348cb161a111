/*
 * Keeps owner b untyped and passes it with p1 to GapComposer.e for kind 0, or to LinkComposer.c
 * for every other kind. The boolean result is boxed on return.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

// Boolean test on a composer, chosen by a.
public final class j implements Function1 {
    public final int a;
    public final Object b;

    public j(Object owner, int kind) {
        a = kind;
        b = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean result;
        switch (a) {
            case 0:
                result = GapComposer.e(b, p1);
                break;
            default:
                result = LinkComposer.c(b, p1);
                break;
        }
        return result;
    }
}
