/*
 * Holds five static composable lambdas, each built once at class load from a ComposableLambdas
 * instance with its own integer argument and a fixed key. getComposableLambda hands out the first
 * one.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NewsComposableLambdas {
    /**
     * Static fields initialize in textual order, so lambda1 is set before INSTANCE is constructed
     * and before the later lambdas.
     */
    private static Function2<Composer, Integer, Unit> lambda1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(323138610,
            false, new ComposableLambdas(6));
    public static final NewsComposableLambdas INSTANCE = new NewsComposableLambdas();
    private static Function2<Composer, Integer, Unit> lambda2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1906846404,
            false, new ComposableLambdas(7));
    private static Function2<Composer, Integer, Unit> lambda3 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1877587649,
            false, new ComposableLambdas(8));
    private static Function2<Composer, Integer, Unit> lambda4 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-709438775,
            false, new ComposableLambdas(9));
    private static Function2<Composer, Integer, Unit> lambda5 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(2090982301,
            false, new ComposableLambdas(10));

    /**
     * Returns the same instance on every call, because the field is assigned only in the static
     * initializer.
     */
    public static Function2 getComposableLambda() {
        return lambda1;
    }

}
