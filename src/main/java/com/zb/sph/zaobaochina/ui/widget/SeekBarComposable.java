/*
 * Function2 that calls TypographyScaleBar again with the modifier, index, four colors and change
 * callback captured at construction, using the Composer passed as the first argument.
 */
package com.zb.sph.zaobaochina.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SeekBarComposable implements Function2 {
    public final Modifier modifier;
    public final int index;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final long fourthColor;
    public final Function1 onValueChange;
    public final int changed;

    public SeekBarComposable(Modifier modifier, int index, long firstColor, long secondColor, long thirdColor, long fourthColor, Function1 onValueChange, int changed) {
        this.modifier = modifier;
        this.index = index;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // obj1 must be a non-null Integer. Its value is unused and is only dereferenced, so a null
        // throws NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer)obj1).getClass();
        // The lowest bit is always set on the captured flags before updateChangedFlags runs; for
        // example, changed 6 becomes 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        TypographyScaleBarHelpersKt.TypographyScaleBar(modifier, index, firstColor, secondColor, thirdColor, fourthColor, onValueChange, composer, flags);
        return Unit.INSTANCE;
    }
}
