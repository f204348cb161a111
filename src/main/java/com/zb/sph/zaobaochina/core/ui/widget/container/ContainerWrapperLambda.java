/*
 * Holds every argument of one refreshStateIndicator call so that it can be called again with a new
 * composer. invoke passes all ten values through in their original order, with only the change
 * flags rewritten.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContainerWrapperLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean checked;
    public final Integer count;
    public final Function0 onClick;
    public final float width;
    public final float height;
    public final String label;
    public final Modifier contentModifier;
    public final float spacing;
    public final int changed;
    /**
     * Passed through untouched as the last argument; unlike changed, it is not rewritten.
     */
    public final int defaultFlags;

    /**
     * The last two arguments are the change flags and then defaultFlags; the rest map to fields in
     * the same order.
     */
    public ContainerWrapperLambda(Modifier modifier, boolean z, boolean z2, Integer num, Function0 function0, float f, float f2, String str, Modifier modifier2, float f3, int i, int i2) {
        this.modifier = modifier;
        this.enabled = z;
        this.checked = z2;
        this.count = num;
        this.onClick = function0;
        this.width = f;
        this.height = f2;
        this.label = str;
        this.contentModifier = modifier2;
        this.spacing = f3;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();

        Composer composer = (Composer) obj;
        // The lowest bit of the stored flags is set before updateChangedFlags rewrites them for
        // this repeated call.
        int updateChangedFlags =

        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SmartRefreshLayoutKt.refreshStateIndicator(this.modifier, this.enabled, this.checked, this.count, this.onClick, this.width, this.height, this.label, this.contentModifier, this.spacing, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
