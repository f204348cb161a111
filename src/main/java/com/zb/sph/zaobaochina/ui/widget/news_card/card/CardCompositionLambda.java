/*
 * Stores the arguments of one VideoPlayerLoadingView call and repeats that call when invoked with
 * a composer, so the loading view can be composed again with the same modifier, index and flags.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardCompositionLambda implements Function2 {
    public final Modifier modifier;
    public final int index;
    public final int changedFlags;
    public final int flags;

    public CardCompositionLambda(Modifier modifier, int index, int changedFlags, int flags) {
        this.modifier = modifier;
        this.index = index;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit is forced on before conversion, so changedFlags 4 becomes 5, while flags
        // is passed through unchanged.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Index comes before modifier in this call's argument order.
        GraphicVideoCardViewKt.VideoPlayerLoadingView(
                        this.index, this.modifier, composer, iUpdateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
