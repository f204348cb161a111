/*
 * Function1 over an Offset that hands the stored CombinedClickableNode and that offset to a static
 * member of CombinedClickableNode$createPointerInputNodeIfNeeded$1: b for kind 0, c for kind 1,
 * and a for any other kind.
 */
package androidx.compose.foundation;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class b0_2 implements Function1 {
    // selects which call invoke makes
    public final int a;
    public final CombinedClickableNode b;

    public b0_2(CombinedClickableNode combinedClickableNode, int i) {
        this.a = i;
        this.b = combinedClickableNode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-Offset argument fails in every kind.
        Offset offset = (Offset) obj;
        switch (this.a) {
            case 0:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.b(this.b, offset);
            case 1:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.c(this.b, offset);
            default:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.a(this.b, offset);
        }
    }
}
