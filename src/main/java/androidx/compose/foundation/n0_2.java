package androidx.compose.foundation;

import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * Function1 over a PlacementScope that passes the stored ints b and d and the Placeable c, in that
 * order, to ScrollNode.c for kind 0 or to MinimumInteractiveModifierNode.a for kind 1. Only the
 * constructor's argument order selects the kind: (placeable, x, y) gives 0 and (x, placeable, y)
 * gives 1.
 */
public final class n0_2 implements Function1 {
    // selects which call invoke makes
    public final int a;
    public final int b;
    public final Placeable c;
    public final int d;

    public n0_2(Placeable placeable, int x, int y) {
        this.a = 0;
        this.c = placeable;
        this.b = x;
        this.d = y;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ScrollNode.c(this.b, this.c, this.d, (Placeable.PlacementScope) obj);
            default:
                return MinimumInteractiveModifierNode.a(this.b, this.c, this.d, (Placeable.PlacementScope) obj);
        }
    }

    public n0_2(int x, Placeable placeable, int y) {
        this.a = 1;
        this.b = x;
        this.c = placeable;
        this.d = y;
    }
}
