/*
 * Captures the arguments of one HorizontalListCardView call, including the card item, page
 * template type, position index, card info, padding and three callbacks. It repeats that call when
 * invoked with a Composer and an Integer, and returns Unit.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsCardContentWrapper implements Function2 {
    public final Modifier modifier;
    public final NewsCardItem cardState;
    public final PageTemplateType templateType;
    public final int index;
    public final NewsCardInfo cardInfo;
    public final PaddingValues padding;
    /**
     * The three callbacks are forwarded in the order onFirst, onSecond, onThird, so swapping
     * constructor arguments swaps the callbacks HorizontalListCardView receives.
     */
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final int changedFlags;
    public final int changedFlags2;

    public NewsCardContentWrapper(Modifier modifier, NewsCardItem cardState, PageTemplateType templateType, int index, NewsCardInfo cardInfo, PaddingValues padding, Function1 onFirst, Function1 onSecond, Function1 onThird, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.cardState = cardState;
        this.templateType = templateType;
        this.index = index;
        this.cardInfo = cardInfo;
        this.padding = padding;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        Composer composer = (Composer) value;
        ((Integer) value1).getClass();
        // Only the first changed-flag word is rewritten: its lowest bit is set and
        // updateChangedFlags normalizes it. The second word, changedFlags2, goes to
        // HorizontalListCardView exactly as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        HorizontalListComposables.HorizontalListCardView(modifier, cardState, templateType, index, cardInfo, padding, onFirst, onSecond, onThird, composer, updateChangedFlags, changedFlags2);
        return Unit.INSTANCE;
    }
}
