/*
 * Restart lambda that redraws HomeMineUserGuideView with the captured modifier, RectF, radius and
 * dismiss callback whenever Compose invokes it with a Composer.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view;

import android.graphics.RectF;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GuideOverlayLambda implements Function2 {
    public final Modifier modifier;

    public final RectF rect;

    public final float radius;
    public final Function0 onDismiss;

    public final int flags;

    public GuideOverlayLambda(Modifier modifier, RectF rect, float radius, Function0 onDismiss, int flags) {
        this.modifier = modifier;
        this.rect = rect;
        this.radius = radius;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The lowest bit is forced on before updateChangedFlags, so the guide view recomposes
        // rather than skipping. For example, flags 4 becomes 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        HomeMineUserGuideViewKt.HomeMineUserGuideView(modifier, rect, this.radius, onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
