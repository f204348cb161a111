/*
 * Holds two composable lambdas that are built once when the class loads. Each one wraps a
 * ComposeLambdaDispatcher chosen by a fixed integer case, and the getter hands out the first of
 * them.
 */
package com.sg.selsadex.zb.theme.ui.dialog.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.ComposeLambdaDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogComposables {
    public static final DialogComposables INSTANCE = new DialogComposables();

    /**
     * composableLambdaInstance takes the integer as the lambda's stable key, so Compose sees the
     * same instance across recompositions.
     */
    private static Function2<Composer, Integer, Unit> lambda$1951581765 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1951581765, false, new ComposeLambdaDispatcher(11));

    private static Function2<Composer, Integer, Unit> lambda$274673740 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(274673740, false, new ComposeLambdaDispatcher(12));

    public static Function2 getLambda$1951581765() {
        return lambda$1951581765;
    }
}
