/*
 * Holds composable lambdas that are created once, when the class loads, and kept in static fields,
 * so every caller reuses the same instances instead of allocating new ones on each recomposition.
 * Four are built in field initializers over ComposableSingletonLambda variants and two in the
 * static block over ComposableLambdas variants. Getters expose the two box lambdas, the lazy-item
 * lambda and the title lambda as raw Function3.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FaqItemLambdas {
    public static final FaqItemLambdas INSTANCE;
    private static Function2<Composer, Integer, Unit> composerLambda1;
    private static Function2<Composer, Integer, Unit> composerLambda2;
    /**
     * Each lambda gets its own fixed key and is created with tracking off, so the instance stays
     * the same across compositions.
     */
    private static Function3<BoxScope, Composer, Integer, Unit> boxLambda1 = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1018170250, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(22));
    private static Function3<BoxScope, Composer, Integer, Unit> boxLambda2 = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-628071767, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(23));
    private static Function3<LazyItemScope, Composer, Integer, Unit> lazyItemLambda = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(2046490197, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(24));
    /**
     * Its first argument is a String, unlike the scope-typed lambdas above.
     */
    private static Function3<String, Composer, Integer, Unit> titleLambda = (Function3<String, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1929084890, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(25));

    static {
        // INSTANCE is set in the static block, which runs after the field initializers above
        // because Java runs static initializers in textual order.
        FaqItemLambdas lambdas = new FaqItemLambdas();
        INSTANCE = lambdas;
        composerLambda1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(905231785, false, new ComposableLambdas(16));
        composerLambda2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(68057551, false, new ComposableLambdas(17));
    }

    /**
     * Returns the raw Function3, so callers cast it to the parameter types they expect.
     */
    public static Function3 getBoxLambda1() {
        return boxLambda1;
    }

    public static Function3 getTitleLambda() {
        return titleLambda;
    }

    public static Function3 getBoxLambda2() {
        return boxLambda2;
    }

    public static Function3 getLazyItemLambda() {
        return lazyItemLambda;
    }
}
