/*
 * Binds a Recomposer into a no-argument function. Kind 0 calls Recomposer.e and every other kind
 * calls Recomposer.a; b is already typed, so no casts run.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class k0_2 implements Function0 {
    public final int a;
    public final Recomposer b;

    public k0_2(Recomposer recomposer, int kind) {
        a = kind;
        b = recomposer;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return Recomposer.e(b);
            default:
                return Recomposer.a(b);
        }
    }
}
