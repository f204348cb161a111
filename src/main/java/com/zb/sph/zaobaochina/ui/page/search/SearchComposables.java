/*
 * Holds one static composable lambda with an AnimatedVisibilityScope receiver, built once at class
 * load and returned by getLambda, so all callers reuse the same instance.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SearchComposables {

    public static final SearchComposables INSTANCE = new SearchComposables();

    /**
     * The false flag builds it without invalidation tracking; it never changes after creation.
     */
    private static Function3<AnimatedVisibilityScope, Composer, Integer, Unit> lambda = (Function3<AnimatedVisibilityScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(
            1885803748,
            false,
            new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(28)
    );

    public static Function3 getLambda() {
        return lambda;
    }

}
