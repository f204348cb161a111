/*
 * Holds a set of Compose lambda instances for the article detail screen, each created once when
 * the class initializes and stored in a static field. Every instance comes from
 * ComposableLambdaKt.composableLambdaInstance with its own integer key, false for tracked, and a
 * content object. The first has a BoxScope receiver, and the other nine take only a Composer and
 * an int. Only the BoxScope one is handed out, through getLambdaSet.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.ComposableContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ArticleDetailLambdas {
    public static final ArticleDetailLambdas INSTANCE = new ArticleDetailLambdas();
    /**
     * The double cast goes through raw Function3 to give the instance its BoxScope, Composer,
     * Integer, Unit type; the cast is unchecked, so a type mismatch would only show up when the
     * lambda is invoked.
     */
    private static Function3<BoxScope, Composer, Integer, Unit> lambdaSet = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1349005040,
            false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(16));
    private static Function2<Composer, Integer, Unit> _lambda$_1847573725 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1847573725,
            false, new ComposableContentLambda(25));
    private static Function2<Composer, Integer, Unit> _lambda$_1413120137 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1413120137,
            false, new ComposableContentLambda(26));
    private static Function2<Composer, Integer, Unit> _lambda$_1816745098 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1816745098,
            false, new ComposableContentLambda(27));
    private static Function2<Composer, Integer, Unit> lambda$13441679 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(13441679,
            false, new ComposableContentLambda(28));
    private static Function2<Composer, Integer, Unit> lambda$2020274400 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(2020274400,
            false, new ComposableContentLambda(29));
    /**
     * From here on the content objects are DetailContentLambda built with 0 to 3, where the fields
     * above use ComposableContentLambda built with 25 to 29.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_447801194 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-447801194,
            false, new DetailContentLambda(0));
    private static Function2<Composer, Integer, Unit> _lambda$_1657043433 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1657043433,
            false, new DetailContentLambda(1));
    private static Function2<Composer, Integer, Unit> lambda$269796820 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(269796820,
            false, new DetailContentLambda(2));
    private static Function2<Composer, Integer, Unit> _lambda$_1850242688 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1850242688,
            false, new DetailContentLambda(3));

    /**
     * Returns the same static instance on every call, so all callers share one lambda.
     */
    public static Function3 getLambdaSet() {
        return ArticleDetailLambdas.lambdaSet;
    }
}
