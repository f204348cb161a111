/*
 * A Function2 that calls posterStandardCardView again with the modifier, both display flags, card
 * info, selection flag, text, text size and click callback captured at construction. It takes the
 * Composer from its first argument. The Integer second argument is unboxed but its value never
 * reaches the call.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextCardLambda implements Function2 {
    public final Modifier modifier;
    public final boolean showSource;
    public final boolean isCompact;
    public final NewsCardInfo info;
    public final boolean isSelected;
    public final String text;
    /**
     * Passed through as given, with no range check here.
     */
    public final float textSize;
    public final Function0 onClick;
    public final int changedFlags;

    public TextCardLambda(Modifier modifier, boolean showSource, boolean isCompact, NewsCardInfo info, boolean isSelected, String text, float textSize, Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.showSource = showSource;
        this.isCompact = isCompact;
        this.info = info;
        this.isSelected = isSelected;
        this.text = text;
        this.textSize = textSize;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        ((Integer) (integer)).intValue();
        // Sets bit 0 of the captured change flags before updateChangedFlags. For example, 10
        // becomes 11, and 11 stays 11. The result is the final argument to posterStandardCardView.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                (this.changedFlags) | 1);
        PosterStandardCardViewKt.posterStandardCardView(
                this.modifier,
                this.showSource,
                this.isCompact,
                this.info,
                this.isSelected,
                this.text,
                this.textSize,
                this.onClick,
                (Composer) (composer),
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
