/*
 * Restart lambda that re-invokes HorizontalPagerWithBounce with all pager settings and the page
 * content captured at construction. Compose calls it with a Composer and an int that is ignored,
 * and the three flag words are converted or passed through before the call.
 */
package com.zb.sph.zaobaochina.ui.widget.container;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PageSize;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PagerContentLambda implements Function2 {
    public final Modifier modifier;

    public final PagerState pagerState;

    public final float contentSpacing;

    public final PaddingValues contentPadding;

    public final PageSize pageSize;

    public final int pageCount;

    public final float pageSpacing;
    public final Alignment.Vertical verticalAlignment;

    public final TargetedFlingBehavior flingBehavior;

    public final boolean userScrollEnabled;

    public final NestedScrollConnection nestedScrollConnection;

    public final SnapPosition snapPosition;

    public final OverscrollEffect overscrollEffect;

    /**
     * Four-argument page content lambda, handed to the pager unchanged.
     */
    public final Function4 content;

    /**
     * First changed-flags word; its lowest bit is forced on before use, so the pager does not
     * skip.
     */
    public final int changedFlags;

    /**
     * Second changed-flags word, converted by updateChangedFlags without the forced bit.
     */
    public final int changedFlags2;

    /**
     * Passed to the pager as it is, with no updateChangedFlags conversion.
     */
    public final int stateFlags;

    public PagerContentLambda(Modifier modifier, PagerState pagerState, float contentSpacing, PaddingValues contentPadding, PageSize pageSize, int pageCount, float pageSpacing, Alignment.Vertical verticalAlignment,
            TargetedFlingBehavior flingBehavior, boolean userScrollEnabled, NestedScrollConnection nestedScrollConnection, SnapPosition snapPosition, OverscrollEffect overscrollEffect,
            Function4 content, int changedFlags, int changedFlags2, int stateFlags) {
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.contentSpacing = contentSpacing;
        this.contentPadding = contentPadding;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.pageSpacing = pageSpacing;
        this.verticalAlignment = verticalAlignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.nestedScrollConnection = nestedScrollConnection;
        this.snapPosition = snapPosition;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.stateFlags = stateFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Both flag words go through updateChangedFlags, but only the first has bit 0 OR'd in. For
        // example, 6 becomes 7 before conversion.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        // The argument order must match HorizontalPagerWithBounce exactly, with the composer and
        // the three flag words last.
        HorizontalPagerWithBounceKt.HorizontalPagerWithBounce(modifier, pagerState, this.contentSpacing, contentPadding, pageSize, pageCount, pageSpacing, verticalAlignment, flingBehavior, userScrollEnabled, nestedScrollConnection, snapPosition, overscrollEffect, content, composer, updateChangedFlags, updateChangedFlags1, stateFlags);
        return Unit.INSTANCE;
    }
}
