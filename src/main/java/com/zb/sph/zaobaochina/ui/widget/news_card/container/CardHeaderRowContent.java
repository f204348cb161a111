/*
 * Holds every argument of one HorizontalListView call so that the call can be repeated later with
 * the same values. When invoked with a Composer and an Integer, it rebuilds the two changed-flag
 * words from the stored fields. It then calls HorizontalListView with the captured modifier,
 * scroll state, header info, item list, padding, arrangement, alignment and three content lambdas,
 * and returns Unit.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class CardHeaderRowContent implements Function2 {
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final CardHeaderInfo headerInfo;
    public final List items;
    public final PaddingValues padding;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Alignment.Vertical verticalAlignment;
    public final Function2 leadingContent;
    public final Function3 trailingContent;
    public final Function5 rowContent;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Passed to HorizontalListView unchanged, unlike the two changed-flag words, which are
     * rewritten through updateChangedFlags on each invoke.
     */
    public final int flags;

    public CardHeaderRowContent(Modifier modifier, ScrollState scrollState, CardHeaderInfo headerInfo, List items, PaddingValues padding, Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Function2 leadingContent, Function3 trailingContent, Function5 rowContent, int changedFlags, int changedFlags2, int flags) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.headerInfo = headerInfo;
        this.items = items;
        this.padding = padding;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.rowContent = rowContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        // The first argument must be a Composer. The second is only checked by a cast, so a null
        // or non-Integer value throws before any composable runs.
        Composer composer = (Composer) value;
        ((Integer) value1).getClass();
        // The first word gets its lowest bit set before updateChangedFlags normalizes it, while
        // the second word goes through updateChangedFlags without that bit. Both are recomputed
        // from the fields on every invoke, so the stored values never change.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        HorizontalListComposables.HorizontalListView(modifier, scrollState, this.headerInfo, items, padding, horizontalArrangement, verticalAlignment, leadingContent, trailingContent, rowContent, composer, updateChangedFlags, updateChangedFlags1, flags);
        return Unit.INSTANCE;
    }
}
