/*
 * Binds a GapComposer into a no-argument function. Kind 0 calls GapComposer.b and every other kind
 * calls GapComposer.d.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0 {
    public final int a;
    public final GapComposer b;

    public m_2(GapComposer composer, int kind) {
        a = kind;
        b = composer;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return GapComposer.b(b);
            default:
                return GapComposer.d(b);
        }
    }
}
