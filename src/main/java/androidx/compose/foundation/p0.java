/*
 * Wraps one ScrollState in a no-argument function whose invoke returns ScrollState.c of it when
 * the kind is 0 and ScrollState.a of it for any other kind.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class p0 implements Function0 {

    // 0 -> c(); otherwise a()
    public final int a;
    public final ScrollState b;

    public p0(ScrollState scrollState, int kind) {
        this.a = kind;
        b = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0 -> {
                return ScrollState.c(b);
            }
            default -> {
                return ScrollState.a(b);
            }
        }
    }

}
