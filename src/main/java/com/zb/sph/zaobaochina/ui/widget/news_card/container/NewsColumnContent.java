/*
 * Holds the full argument set of a horizontalPageView call and repeats it when invoked with a
 * Composer and an Integer. The captured pager state, scroll state, column info and item list
 * travel together with spacing, padding, arrangement and alignment values. It also carries three
 * lambdas: canScroll, a header lambda and a six-argument page lambda.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

public final class NewsColumnContent implements Function2 {
    public final Modifier modifier;
    public final PagerState pagerState;
    public final ScrollState scrollState;
    public final NewsColumnInfo columnInfo;
    public final List items;
    /**
     * spacing and pageSpacing are longs, unlike the float paddings of the neighbouring classes,
     * and both are forwarded unchanged.
     */
    public final long spacing;
    public final PaddingValues padding;
    public final long pageSpacing;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Alignment.Vertical verticalAlignment;
    /**
     * Forwarded without being evaluated; this class never calls it.
     */
    public final Function0 canScroll;
    public final Function3 headerContent;
    public final Function6 pageContent;
    public final int changedFlags;
    public final int changedFlags2;
    public final int flags;

    public NewsColumnContent(Modifier modifier, PagerState pagerState, ScrollState scrollState, NewsColumnInfo columnInfo, List items, long spacing, PaddingValues padding, long pageSpacing, Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Function0 canScroll, Function3 headerContent, Function6 pageContent, int changedFlags, int changedFlags2, int flags) {
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.scrollState = scrollState;
        this.columnInfo = columnInfo;
        this.items = items;
        this.spacing = spacing;
        this.padding = padding;
        this.pageSpacing = pageSpacing;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.canScroll = canScroll;
        this.headerContent = headerContent;
        this.pageContent = pageContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        // A failed cast on either argument throws before horizontalPageView is called.
        Composer composer = (Composer) value;
        ((Integer) value1).getClass();
        // Both flag words are recomputed on each invoke and passed through updateChangedFlags, the
        // first with its lowest bit set and the second as stored. flags is a third word that
        // reaches horizontalPageView untouched, as the final argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        HorizontalPageViewKt.horizontalPageView(modifier, pagerState, this.scrollState, columnInfo, items, spacing, padding, pageSpacing, horizontalArrangement, verticalAlignment, canScroll, headerContent, pageContent, composer, updateChangedFlags, updateChangedFlags1, flags);
        return Unit.INSTANCE;
    }
}
