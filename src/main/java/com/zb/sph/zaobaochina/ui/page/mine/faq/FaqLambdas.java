/*
 * Static holder for two composable lambdas built once when the class loads: a ColumnScope content
 * lambda, exposed through getColumnScopeLambda, and a Composer lambda over ComposableLambdas
 * variant 15. Both are created with tracking off, so one instance serves every composition.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FaqLambdas {
    public static final FaqLambdas INSTANCE;
    private static Function2<Composer, Integer, Unit> composerLambda;
    private static Function3<ColumnScope, Composer, Integer, Unit> columnScopeLambda;

    static {
        FaqLambdas faqLambdas = new FaqLambdas();
        INSTANCE = faqLambdas;
        // The ColumnScope lambda is assigned first; both are ready before any getter can run,
        // since the static block finishes during class initialization.
        columnScopeLambda = (Function3<ColumnScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1562505038, false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(21));
        composerLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1144395022, false, new ComposableLambdas(15));
    }

    public static Function3 getColumnScopeLambda() {
        return columnScopeLambda;
    }
}
