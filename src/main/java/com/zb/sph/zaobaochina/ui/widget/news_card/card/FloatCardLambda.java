/*
 * A Function2 that calls GraphicNoVideoCardView again with the modifier, weight, card info, flags
 * and callbacks captured at construction. It takes the Composer from its first argument. The
 * Integer second argument is unboxed but its value is not used.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FloatCardLambda implements Function2 {
    public final Modifier modifier;
    public final float weight;
    public final NewsCardInfo info;
    public final boolean isSelected;
    public final boolean isVisible;
    public final Function0 onClick;
    public final Function1 onSelect;
    /**
     * Change bits taken from the original call. They are stored once, never updated, and adjusted
     * on every invoke.
     */
    public final int changedFlags;

    public FloatCardLambda(Modifier modifier, float weight, NewsCardInfo info, boolean isSelected, boolean isVisible, Function0 onClick, Function1 onSelect, int changedFlags) {
        this.modifier = modifier;
        this.weight = weight;
        this.info = info;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        ((Integer) (integer)).intValue();
        // Sets bit 0 of the stored flags and passes the result through updateChangedFlags. For
        // example, stored flags of 6 become 7 before that call, and stored 7 stays 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                (this.changedFlags) | 1);
        GraphicNoVideoCardViewKt.GraphicNoVideoCardView(
                this.modifier,
                this.weight,
                this.info,
                this.isSelected,
                this.isVisible,
                this.onClick,
                this.onSelect,
                (Composer) (composer),
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
