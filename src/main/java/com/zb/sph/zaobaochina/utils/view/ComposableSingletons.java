/*
 * Holds two composable lambdas typed for UltraSwipeRefreshState; they are built once at class load
 * and returned by static getters, so every caller shares the same instances.
 */
package com.zb.sph.zaobaochina.utils.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.ui.widget.news_card.container.ComposableLambdaHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons {

    public final static ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * Each instance gets a fixed integer key and false for tracking, and its body comes from a
     * ComposableLambdaHolder built with its own argument.
     */
    private static Function3<UltraSwipeRefreshState, Composer, Integer, Unit> indicatorLambda = (Function3) ComposableLambdaKt.composableLambdaInstance(-1182882616, false, new ComposableLambdaHolder(7));
    private static Function3<UltraSwipeRefreshState, Composer, Integer, Unit> contentLambda = (Function3) ComposableLambdaKt.composableLambdaInstance(1455078439, false, new ComposableLambdaHolder(8));

    public static Function3<UltraSwipeRefreshState, Composer, Integer, Unit> getIndicatorLambda() {
        return indicatorLambda;
    }

    public static Function3<UltraSwipeRefreshState, Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }
}
