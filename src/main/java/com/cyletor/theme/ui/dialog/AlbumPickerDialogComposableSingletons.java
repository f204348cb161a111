/*
 * Builds three composable lambdas once, when the class loads. Each one wraps a dispatcher chosen
 * by an int tag and is registered under a fixed key. The first two are exposed through getters.
 */
package com.cyletor.theme.ui.dialog;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.ComposeLambdaDispatcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// 可组合 lambda 单例
public final class AlbumPickerDialogComposableSingletons {
    public static final AlbumPickerDialogComposableSingletons INSTANCE = new AlbumPickerDialogComposableSingletons();

    private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-165036820, false,
            new ComposeLambdaDispatcher(9));

    private static Function3 lambda2 = ComposableLambdaKt.composableLambdaInstance(-719549185, false,
            new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(8));

    private static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-1833735962, false,
            new ComposeLambdaDispatcher(10));

    public static Function2 getLambda1() {
        return lambda1;
    }

    public static Function3 getLambda2() {
        return lambda2;
    }
}
