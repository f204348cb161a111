/*
 * Stores the arguments of a PagerIndicator call and replays that call when invoked with a Composer
 * and an Integer. Those arguments are two int sizes, start and end padding, spacing, a long
 * duration and a content lambda. Both switch branches, for kind 0 and for all other values, call
 * PagerIndicator identically.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsCardSizedContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * Passed on as plain ints; this class does no unit conversion, so PagerIndicator receives the
     * raw numbers.
     */
    public final int widthDp;
    public final int heightDp;
    public final float startPadding;
    public final float endPadding;
    public final float spacing;
    public final long durationMillis;
    public final Function1 content;
    public final int changedFlags;
    public final int changedFlags2;

    public NewsCardSizedContent(Modifier modifier, int widthDp, int heightDp, float startPadding, float endPadding, float spacing, long durationMillis, Function1 content, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.spacing = spacing;
        this.durationMillis = durationMillis;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        switch (kind) {
            case 0:
                {
                    // The second argument is only type-checked by a cast, so a null or non-Integer
                    // value throws before PagerIndicator runs.
                    Composer composer = (Composer) value;
                    ((Integer) value1).getClass();
                    // Only the first flag word goes through updateChangedFlags, after its lowest
                    // bit is set, so a stored 4 enters as 5. changedFlags2 is passed exactly as
                    // stored.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    TransientBannerViewKt.PagerIndicator(modifier, this.widthDp, heightDp, startPadding, endPadding, spacing, durationMillis, content, composer, updateChangedFlags, changedFlags2);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) value;
                    ((Integer) value1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    TransientBannerViewKt.PagerIndicator(modifier, this.widthDp, heightDp, startPadding, endPadding, spacing, durationMillis, content, composer, updateChangedFlags, changedFlags2);
                    return Unit.INSTANCE;
                }
        }
    }
}
