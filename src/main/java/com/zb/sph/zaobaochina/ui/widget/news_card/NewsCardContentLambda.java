/*
 * Captures every argument of one NewsCardViewDefaults.renderCardView call so Compose can run that
 * call again later with a fresh Composer. The constructor only stores the values. invoke takes the
 * Composer and an int, recomputes the first flags word and replays the call with the stored
 * arguments, so the card renders from the same inputs each time it is invoked.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsCardContentLambda implements Function2 {
    public final Modifier modifier;
    public final NewsCardItem item;
    public final int index;
    public final boolean showDivider;
    public final boolean showBorder;
    public final Map extras;
    public final Function1 onClick;
    public final NewsCardRenderer renderer;
    public final int changedFlags;
    public final int changedFlags2;

    public NewsCardContentLambda(Modifier modifier, NewsCardItem item, int index, boolean showDivider, boolean showBorder, Map extras, Function1 onClick, NewsCardRenderer renderer, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.item = item;
        this.index = index;
        this.showDivider = showDivider;
        this.showBorder = showBorder;
        this.extras = extras;
        this.onClick = onClick;
        this.renderer = renderer;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is set in changedFlags before updateChangedFlags adjusts it, while
        // changedFlags2 goes through unchanged; for example, changedFlags 6 becomes 7 before the
        // call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        NewsCardViewDefaults.renderCardView(modifier, item, index, showDivider, showBorder, extras, onClick, renderer, composer, updateChangedFlags, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
