/*
 * Holds the arguments of one refreshIndicatorContent call, including the Lottie composition,
 * progress, speed and theme colors, so that the composable can be called again with a fresh
 * composer and the same values.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.airbnb.lottie.LottieComposition;

import app.theme.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LottieContainerLambda implements Function2 {
    public final boolean enabled;
    public final LottieComposition composition;
    public final Function0 onClick;
    public final float progress;
    public final float speed;
    public final String label;
    public final Modifier modifier;
    public final ThemeColors colors;
    /**
     * Change flags of the earlier call; this is the only value altered before forwarding.
     */
    public final int changed;

    /**
     * Fields are assigned in the same order as the arguments, which matches the order
     * refreshIndicatorContent receives them.
     */
    public LottieContainerLambda(boolean z, LottieComposition lottieComposition, Function0 function0, float f, float f2, String str, Modifier modifier, ThemeColors themeColors, int i) {
        this.enabled = z;
        this.composition = lottieComposition;
        this.onClick = function0;
        this.progress = f;
        this.speed = f2;
        this.label = str;
        this.modifier = modifier;
        this.colors = themeColors;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();

        Composer composer = (Composer) obj;
        // The lowest bit is set on the stored flags, and updateChangedFlags then rewrites them for
        // the repeated call.
        int updateChangedFlags =

        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SmartRefreshLayoutKt.refreshIndicatorContent(this.enabled, this.composition, this.onClick, this.progress, this.speed, this.label, this.modifier, this.colors, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
