/*
 * Holds three composable lambda instances created once when the class loads. Every caller of the
 * getters therefore receives the same object rather than a new lambda on each composition. Two of
 * the three are exposed through getters.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.ComposeLambdaDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogComposableSingletons {
    public static final DialogComposableSingletons INSTANCE = new DialogComposableSingletons();
    /**
     * Typed as a Composer plus changed flags, the shape of a composable body that takes no
     * parameters.
     */
    private static Function2<Composer, Integer, Unit> dialogLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(615798975, false, new ComposeLambdaDispatcher(2));
    /**
     * Takes the lazy item scope first, the shape of a lazy list item body.
     */
    private static Function3<LazyItemScope, Composer, Integer, Unit> lazyItemLambda = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-438987888, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(5));
    private static Function2<Composer, Integer, Unit> extraLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(788335755, false, new ComposeLambdaDispatcher(3));

    public static Function3<LazyItemScope, Composer, Integer, Unit> getLazyItemLambda() {
        return lazyItemLambda;
    }

    public static Function2<Composer, Integer, Unit> getDialogLambda() {
        return dialogLambda;
    }
}
