/*
 * Adapts a six-argument content lambda to HorizontalPageViewSample by casting the first argument
 * to ColumnScope, the fifth to Composer and the sixth to Integer, and returns whatever that
 * function returns.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function6;

public final class ColumnScopeContentLambda implements Function6 {
    @Override
    public final Object invoke(Object scope, Object flags1, Object flags2, Object text, Object composer, Object index) {
        ColumnScope columnScope = (ColumnScope) scope;
        ((Integer) flags1).getClass();
        ((Integer) flags2).getClass();
        String label = (String) text;
        return HorizontalPageViewSingletons.HorizontalPageViewSample(columnScope, (Composer) composer, (Integer) index);
    }
}
