package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that passes the stored MagnifierNode to MagnifierNode.a for kind 0, MagnifierNode.b
 * for kind 1, and MagnifierNode.c for any other kind.
 */
public final class i0 implements Function0 {
    // selects which call invoke makes
    public final int a;
    public final MagnifierNode b;

    public i0(MagnifierNode magnifierNode, int i) {
        this.a = i;
        this.b = magnifierNode;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return MagnifierNode.a(this.b);
            case 1:
                return MagnifierNode.b(this.b);
            default:
                return MagnifierNode.c(this.b);
        }
    }
}
