/*
 * Stores the arguments of a TransientBannerPager call and replays that call when invoked as a
 * two-argument function with a Composer and an Integer. The kind field selects a switch branch.
 * However, kind 0 and every other value pass the same captured modifier, item list, style info,
 * paddings, header lambda and item lambda, so the result is the same for any kind.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class CardStyleContent implements Function2 {
    /**
     * Although declared first, this field is the last constructor argument, so callers must pass
     * kind after changedFlags.
     */
    public final int kind;
    public final Modifier modifier;
    public final List items;
    public final CardStyleInfo styleInfo;
    public final float startPadding;
    public final float endPadding;
    public final Function3 headerContent;
    public final Function5 itemContent;
    public final int changedFlags;

    public CardStyleContent(Modifier modifier, List items, CardStyleInfo styleInfo, float startPadding, float endPadding, Function3 headerContent, Function5 itemContent, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.items = items;
        this.styleInfo = styleInfo;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.headerContent = headerContent;
        this.itemContent = itemContent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) value;
                    ((Integer) value1).getClass();
                    // Only one changed-flag word exists here. Its lowest bit is set,
                    // updateChangedFlags normalizes the result, and it becomes the last argument
                    // to TransientBannerPager, right after the Composer.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    TransientBannerViewKt.TransientBannerPager(modifier, this.items, styleInfo, startPadding, endPadding, headerContent, itemContent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) value;
                    ((Integer) value1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    TransientBannerViewKt.TransientBannerPager(modifier, this.items, styleInfo, startPadding, endPadding, headerContent, itemContent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
