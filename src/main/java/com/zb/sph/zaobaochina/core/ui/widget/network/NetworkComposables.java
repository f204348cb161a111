/*
 * Keeps composable lambdas in static fields that are built once when the class loads, so every
 * caller of the two getters receives the same instance across compositions. Each field wraps a
 * lambda object through composableLambdaInstance, with a fixed key and tracking turned off.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NetworkComposables {
    public static final NetworkComposables INSTANCE = new NetworkComposables();
    /**
     * Takes an AnimatedVisibilityScope receiver, so it fits as content for an animated-visibility
     * block; getAnimatedContentLambda returns it.
     */
    private static Function3<AnimatedVisibilityScope, Composer, Integer, Unit> _lambda$_1210694967 = (Function3<AnimatedVisibilityScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1210694967, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(11));
    /**
     * Takes the SnackbarData being shown as its argument; getSnackbarLambda returns it.
     */
    private static Function3<SnackbarData, Composer, Integer, Unit> _lambda$_2136550202 = (Function3<SnackbarData, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-2136550202, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(12));
    private static Function2<Composer, Integer, Unit> lambda$1567332919 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1567332919, false, new com.sg.selsadex.zb.audio_player.AudioPlayerLambda(19));

    public static Function3 getAnimatedContentLambda() {
        return _lambda$_1210694967;
    }

    public static Function3 getSnackbarLambda() {
        return _lambda$_2136550202;
    }
}
