/*
 * Binds a LinkComposer into a no-argument function. Kind 0 calls LinkComposer.f and every other
 * kind calls LinkComposer.b.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class p_2 implements Function0 {
    public final int a;
    public final LinkComposer b;

    public p_2(LinkComposer composer, int kind) {
        a = kind;
        b = composer;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return LinkComposer.f(b);
            default:
                return LinkComposer.b(b);
        }
    }
}
