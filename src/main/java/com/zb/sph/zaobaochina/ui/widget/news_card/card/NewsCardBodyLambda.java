/*
 * A Function2 that calls PosterRoundedCardView again with the modifier, both display flags, card
 * info, selection flag and click callback captured at construction. The Composer comes in as the
 * first argument. The Integer second argument is unboxed and then ignored, so only the stored
 * flags affect the call.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NewsCardBodyLambda implements Function2 {
    public final Modifier modifier;
    public final boolean showSource;
    public final boolean isCompact;
    public final NewsCardInfo info;
    public final boolean isSelected;
    public final Function0 onClick;
    public final int changedFlags;

    public NewsCardBodyLambda(Modifier modifier, boolean showSource, boolean isCompact, NewsCardInfo info, boolean isSelected, Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.showSource = showSource;
        this.isCompact = isCompact;
        this.info = info;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer2, Object integer) {
        final Composer composer = (Composer) (composer2);
        ((Integer) (integer)).intValue();
        // Sets bit 0 on the captured flags before updateChangedFlags. For example, stored 4
        // becomes 5, while stored 5 stays 5. The result is passed as the card's last argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                (this.changedFlags) | 1);
        PosterRoundedCardViewKt.PosterRoundedCardView(
                this.modifier,
                this.showSource,
                this.isCompact,
                this.info,
                this.isSelected,
                this.onClick,
                composer,
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
