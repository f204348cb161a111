/*
 * Holds one composable lambda, created once when the class loads from a ComposeLambdaDispatcher
 * with argument 20 and marked untracked by the false flag. getLambda hands every caller that same
 * instance.
 */
package com.zb.sph.zaobaochina.ui.activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.ComposeLambdaDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostActivityComposables {
    public static final HostActivityComposables INSTANCE = new HostActivityComposables();
    private static Function2<Composer, Integer, Unit> lambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1976891797,
            false, new ComposeLambdaDispatcher(20));

    public static Function2 getLambda() {
        return lambda;
    }

}
