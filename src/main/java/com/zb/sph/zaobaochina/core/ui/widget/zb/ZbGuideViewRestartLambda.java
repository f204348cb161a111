/*
 * Restart callback that re-runs ZbGuideView with the arguments captured at the end of its last
 * composition; invoke receives the Composer and an int it ignores.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ZbGuideViewRestartLambda implements Function2 {
    /**
     * Receives the mask color from ZbGuideView and is passed back in the maskColor position.
     */
    public final long fallbackColor;
    public final Modifier modifier;
    public final NoneType guideType;
    public final long color;
    public final int changed;

    public ZbGuideViewRestartLambda(Modifier modifier, long fallbackColor, long color, NoneType guideType, int changed) {
        this.modifier = modifier;
        this.fallbackColor = fallbackColor;
        this.color = color;
        this.guideType = guideType;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before updateChangedFlags, and the flags come from the original call
        // rather than the int argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ZbGuideViewKt.ZbGuideView(this.modifier, this.fallbackColor, this.color, this.guideType, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
