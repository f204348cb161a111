/*
 * Keeps one shared lazy-item composable, created once in the static initialiser by
 * composableLambdaInstance, with a fixed key and tracking off, around
 * ComposableSingletonLambda(20). getLazyItemContent exposes it so callers reuse the same instance.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LazyItemComposables {
    public static final LazyItemComposables INSTANCE = new LazyItemComposables();
    private static Function3<LazyItemScope, Composer, Integer, Unit> lazyItemContent = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1121791431, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(20));

    public static Function3 getLazyItemContent() {
        return lazyItemContent;
    }
}
