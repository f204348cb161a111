/*
 * One Function2 class serves two call shapes, chosen by which constructor built it. The first
 * constructor fixes variant 0 and stores two Function2 values in first and second. Its invoke
 * treats the arguments as a SubcomposeMeasureScope and Constraints and calls
 * UltraSwipeRefreshKt.b. The second constructor fixes variant 1 and stores two Placeables there.
 * Its invoke treats the arguments as a Composer and an Integer and calls UltraSwipeRefreshKt.r.
 */
package com.king.ultraswiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class UltraSwipeRefreshLambda implements Function2 {
    public final int variant;
    /**
     * Typed as Object because its real type depends on variant: Function2 for 0 and Placeable for
     * 1. The same holds for second, and invoke casts both back.
     */
    public final Object first;
    public final Object second;
    public final Function4 footerLayoutComposable;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public UltraSwipeRefreshLambda(Function2 manager, Function2 headerLayoutComposable, Function4 footerLayoutComposable, boolean firstFlag, boolean secondFlag) {
        this.variant = 0;
        this.first = manager;
        this.second = headerLayoutComposable;
        this.footerLayoutComposable = footerLayoutComposable;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public UltraSwipeRefreshLambda(Function4 footerLayoutComposable, Placeable placeable, Placeable placeable2, boolean firstFlag, boolean secondFlag) {
        this.variant = 1;
        this.footerLayoutComposable = footerLayoutComposable;
        this.first = placeable;
        this.second = placeable2;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Only the two constructors set variant, to 0 or 1, so default handles exactly the
        // Placeable form built by the second constructor.
        switch (this.variant) {
            case 0:
                return UltraSwipeRefreshKt.b((Function2) first, (Function2) second, footerLayoutComposable, firstFlag, secondFlag, (SubcomposeMeasureScope) p1, (Constraints) p2);
            default:
                Placeable placeable = (Placeable) first;
                Placeable placeable2 = (Placeable) second;
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                return UltraSwipeRefreshKt.r(footerLayoutComposable, placeable, placeable2, firstFlag, secondFlag, composer, intValue);
        }
    }
}
