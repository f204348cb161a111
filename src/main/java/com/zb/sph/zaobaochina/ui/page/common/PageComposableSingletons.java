/*
 * Holds two composable lambdas that are created once, when the class loads, and shared by every
 * caller. Each wraps a ComposableLambdas instance built with 4 or 5 and is registered under a
 * fixed key. Only the first is exposed through a getter.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageComposableSingletons {
    public static final PageComposableSingletons INSTANCE = new PageComposableSingletons();
    /**
     * The false argument marks the lambda instance as not tracked.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_1023722936 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1023722936,
            false, new ComposableLambdas(4));
    private static Function2<Composer, Integer, Unit> _lambda$_1155797041 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1155797041,
            false, new ComposableLambdas(5));

    public static Function2 getLambda$_1023722936() {
        return _lambda$_1023722936;
    }
}
