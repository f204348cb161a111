/*
 * Keeps every argument of a RotatorCardView call and repeats that call when invoked with a
 * Composer and an Integer. The arguments include template type, title, subtitle, index, card info,
 * paddings, a duration, the enabled and visible flags and a click callback. kind picks a switch
 * branch, yet kind 0 and every other value make the same call with the same arguments.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsCardRecomposer implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final PageTemplateType templateType;
    public final String title;
    public final String subtitle;
    public final int index;
    public final NewsCardInfo cardInfo;
    public final float startPadding;
    public final float endPadding;
    /**
     * Passed straight through to RotatorCardView. This class neither reads nor checks it, so zero
     * or negative values reach that function as given.
     */
    public final long durationMillis;
    public final boolean enabled;
    public final boolean visible;
    public final Function1 onClick;
    public final int changedFlags;
    public final int changedFlags2;

    public NewsCardRecomposer(Modifier modifier, PageTemplateType templateType, String title, String subtitle, int index, NewsCardInfo cardInfo, float startPadding, float endPadding, long durationMillis, boolean enabled, boolean visible, Function1 onClick, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.templateType = templateType;
        this.title = title;
        this.subtitle = subtitle;
        this.index = index;
        this.cardInfo = cardInfo;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.durationMillis = durationMillis;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        // The Composer cast happens before the switch, so a non-Composer first argument throws
        // whatever kind is.
        int kind = this.kind;
        Composer composer = (Composer) value;
        switch (kind) {
            case 0:
                {
                    ((Integer) value1).getClass();
                    // The first flag word gets its lowest bit set before updateChangedFlags, and
                    // the second is normalized without it. For example, a stored changedFlags of 6
                    // enters updateChangedFlags as 7, while a changedFlags2 of 6 enters as 6.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                    // Arguments follow RotatorCardView's order, with the Composer and the two
                    // updated flag words last.
                    RotatorViewKt.RotatorCardView(modifier, this.templateType, title, subtitle, index, cardInfo, startPadding, endPadding, durationMillis, enabled, visible, onClick, composer, updateChangedFlags, updateChangedFlags1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) value1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                    RotatorViewKt.RotatorCardView(modifier, this.templateType, title, subtitle, index, cardInfo, startPadding, endPadding, durationMillis, enabled, visible, onClick, composer, updateChangedFlags, updateChangedFlags1);
                    return Unit.INSTANCE;
                }
        }
    }
}
