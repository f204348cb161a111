/*
 * A Function2 that calls RankCardView again with everything captured at construction: the
 * modifier, the two int arguments, the card info, the selected and visible flags, and the
 * one-argument click callback. The Composer arrives as the first argument. The Integer second
 * argument is unboxed but not used.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsCardCategoryLambda implements Function2 {
    public final Modifier modifier;
    public final int categoryIndex;
    public final int position;
    public final NewsCardInfo info;
    public final boolean isSelected;
    public final boolean isVisible;
    public final Function1 onClick;
    public final int changedFlags;

    public NewsCardCategoryLambda(Modifier modifier, int categoryIndex, int position, NewsCardInfo info, boolean isSelected, boolean isVisible, Function1 onClick, int changedFlags) {
        this.modifier = modifier;
        this.categoryIndex = categoryIndex;
        this.position = position;
        this.info = info;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer2, Object integer) {
        final Composer composer = (Composer) (composer2);
        ((Integer) (integer)).intValue();
        // ORs 1 into the stored change flags and passes the result through updateChangedFlags. For
        // example, 8 becomes 9 and 9 stays 9. That value is the last argument to RankCardView.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                (this.changedFlags) | 1);
        RankCardViewKt.RankCardView(
                this.modifier,
                this.categoryIndex,
                this.position,
                this.info,
                this.isSelected,
                this.isVisible,
                this.onClick,
                composer,
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
