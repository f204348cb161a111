/*
 * Builds three Compose lambda instances once, when the class initializes, and keeps them in static
 * fields: one with a BoxScope receiver and two that take only a Composer and an int. Each comes
 * from ComposableLambdaKt.composableLambdaInstance with a fixed integer key, false as its tracked
 * argument, and a content object. Only the BoxScope lambda can be reached from outside, through
 * getBoxLambda.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.ComposableContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ArticleDetailBoxLambdas {
    public static final ArticleDetailBoxLambdas INSTANCE = new ArticleDetailBoxLambdas();
    private static Function3<BoxScope, Composer, Integer, Unit> boxLambda = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1520042530,
            false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(15));
    private static Function2<Composer, Integer, Unit> _lambda$_947343316 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-947343316,
            false, new ComposableContentLambda(23));
    private static Function2<Composer, Integer, Unit> lambda$130526310 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(130526310,
            false, new ComposableContentLambda(24));

    /**
     * Returns the raw Function3 type, so callers get no generic type checking on it.
     */
    public static Function3 getBoxLambda() {
        return ArticleDetailBoxLambdas.boxLambda;
    }
}
