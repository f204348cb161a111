/*
 * Function0 that passes the stored node b, cast to the type the kind needs, to one of three static
 * members: CombinedClickableNode for kind 0, MarqueeModifierNode$runAnimation$2 for kind 1 and
 * ScrollableAreaNode for any other kind. A node of the wrong type fails only at invoke.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class a0_2 implements Function0 {
    // selects which call invoke makes
    public final int a;
    public final Modifier.Node b;

    public a0_2(int i, Modifier.Node node) {
        this.a = i;
        this.b = node;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CombinedClickableNode.d((CombinedClickableNode) this.b);
            case 1:
                return MarqueeModifierNode$runAnimation$2.g((MarqueeModifierNode) this.b);
            default:
                return ScrollableAreaNode.a((ScrollableAreaNode) this.b);
        }
    }
}
