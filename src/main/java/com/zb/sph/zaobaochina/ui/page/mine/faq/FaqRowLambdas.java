/*
 * Static holder for two composable lambdas built once when the class loads: a RowScope lambda,
 * exposed through getRowLambda, and a Composer lambda over ComposableLambdas variant 18. Both are
 * created with tracking off, so every caller shares the same instances.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FaqRowLambdas {
    public static final FaqRowLambdas INSTANCE;
    private static Function2<Composer, Integer, Unit> composerLambda;
    private static Function3<RowScope, Composer, Integer, Unit> rowLambda;

    static {
        FaqRowLambdas faqRowLambdas = new FaqRowLambdas();
        INSTANCE = faqRowLambdas;
        rowLambda = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1119083472, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(26));
        composerLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-2063484903, false, new ComposableLambdas(18));
    }

    /**
     * Returns the raw Function3, so callers cast it to RowScope, Composer and Integer themselves.
     */
    public static Function3 getRowLambda() {
        return rowLambda;
    }
}
