/*
 * A Function2 shared by three card composables that all take a modifier, a NewsCardInfo and a
 * no-argument action. kind selects the target: 0 calls AuthorCardView, 1 calls
 * AuthorProfileCardView, and any other value calls BannerCardView. Each branch takes the Composer
 * from the first argument, sets bit 0 of the stored change flags, passes them through
 * updateChangedFlags, and returns Unit.INSTANCE. The Integer second argument is unboxed but not
 * used.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NewsCardVariantLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final NewsCardInfo info;
    public final Function0 onAction;
    public final int changedFlags;

    /**
     * kind is the last parameter here, after changedFlags. Callers passing both ints must keep
     * that order, or the flags and the card choice get swapped.
     */
    public NewsCardVariantLambda(Modifier modifier, NewsCardInfo info, Function0 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.info = info;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer2, Object integer) {
        int i = this.kind;
        final Composer composer = (Composer) (composer2);
        ((Integer) (integer)).intValue();
        // kind is stored once, so one instance always renders the same card type. The flag
        // arithmetic is the same in every branch; for example, stored 2 becomes 3 before
        // updateChangedFlags.
        switch (i) {
            case 0: {
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        (this.changedFlags) | 1);
                AuthorCardViewKt.AuthorCardView(
                        this.modifier,
                        this.info,
                        this.onAction,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
            case 1: {
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        (this.changedFlags) | 1);
                AuthorProfileCardViewKt.AuthorProfileCardView(
                        this.modifier,
                        this.info,
                        this.onAction,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
            // Covers every kind except 0 and 1, for example 2 or -1, so any unexpected kind
            // renders a banner card.
            default: {
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(
                        (this.changedFlags) | 1);
                BannerCardViewKt.BannerCardView(
                        this.modifier,
                        this.info,
                        this.onAction,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
