/*
 * Holds four composable lambdas that are built once in static initialisers. Each is wrapped by
 * composableLambdaInstance with a fixed key and tracking set to false, so every caller shares the
 * same instances rather than allocating new ones per composition. Only the box and lazy-item
 * lambdas are exposed through getters.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BookmarkComposables {
    public static final BookmarkComposables INSTANCE = new BookmarkComposables();
    /**
     * The first argument is the composable key for composableLambdaInstance and must stay stable
     * and unique across these instances. The body comes from a ComposableSingletonLambda built
     * with 18.
     */
    private static Function3<BoxScope, Composer, Integer, Unit> boxContent = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1198289223, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(18));
    private static Function3<LazyItemScope, Composer, Integer, Unit> lazyItemContent = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1935641320, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(19));
    /**
     * These two bodies come from ComposableLambdas built with 12 and 13, and are typed as
     * Function2 because they take no scope receiver.
     */
    private static Function2<Composer, Integer, Unit> headerContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1387650960, false, new ComposableLambdas(12));
    private static Function2<Composer, Integer, Unit> emptyContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-676008300, false, new ComposableLambdas(13));

    /**
     * Returns the shared static instance itself, typed as a raw Function3.
     */
    public static Function3 getLazyItemContent() {
        return lazyItemContent;
    }

    public static Function3 getBoxContent() {
        return boxContent;
    }
}
