/*
 * Keeps a composable lambda with a RowScope receiver as a static singleton, built once when the
 * class loads, and hands it out through getLambda so every caller shares the same instance.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ClearCacheComposables {

    public static final ClearCacheComposables INSTANCE = new ClearCacheComposables();

    /**
     * Built untracked (the false flag); being static, it is created once per process and never
     * rebuilt during composition.
     */
    private static Function3<RowScope, Composer, Integer, Unit> lambda = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(
            1691687420,
            false,
            new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(27)
    );

    private static Function2<Composer, Integer, Unit> lambdaComposer = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -376853740,
            false,
            new ComposableLambdas(24)
    );

    public static Function3 getLambda() {
        return lambda;
    }

}
