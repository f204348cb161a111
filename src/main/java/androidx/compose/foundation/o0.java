/*
 * Wraps one ScrollNode in a no-argument function: invoke returns ScrollNode.b of it when the kind
 * is 0 and ScrollNode.d of it for every other kind.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class o0 implements Function0 {

    // 0 -> b(); otherwise d()
    public final int a;
    public final ScrollNode b;

    public o0(ScrollNode scrollNode, int kind) {
        this.a = kind;
        b = scrollNode;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0 -> {
                return ScrollNode.b(b);
            }
            default -> {
                return ScrollNode.d(b);
            }
        }
    }

}
