/*
 * Nested scroll hook for the guide pager that consumes nothing: before each scroll and each fling
 * it returns zero, letting the whole delta or velocity reach the pager. On the way it copies the
 * pager's current page offset fraction into the shared page-scroll value, but only while the user
 * is scrolling and the guide state says playback has ended.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

public final class GuideNestedScrollConnection implements NestedScrollConnection {
    final PagerState $pagerState;
    final MutableState<GuidePageState> $guideState$delegate;
    final MutableFloatState $pageScrollX$delegate;
    final State<Boolean> $isUserScrolling$delegate;

    public GuideNestedScrollConnection(PagerState pagerState, MutableFloatState $pageScrollX, MutableState $guideState, State $isUserScrolling) {
        this.$pagerState = pagerState;
        this.$isUserScrolling$delegate = $isUserScrolling;
        this.$guideState$delegate = $guideState;
        this.$pageScrollX$delegate = $pageScrollX;
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final Object onPreFling_QWom1Mo(long x0, Continuation x1) {
        // Both conditions are read on every call; for example mid-swipe with an offset fraction of
        // 0.4 after playback ended, pageScrollX becomes 0.4, while before playback ends it keeps
        // its old value.
        if (this.$isUserScrolling$delegate.getValue() && this.$guideState$delegate.getValue().isPlayEnd()) {
            this.$pageScrollX$delegate.setFloatValue(this.$pagerState.getCurrentPageOffsetFraction());
        }
        return Velocity.box_impl(Velocity.Companion.getZero_9UxMQ8M());
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final Object onPostFling_RZ2iAVY(long x0, long x1, Continuation x2) {
        return androidx.compose.ui.input.nestedscroll.a_2.a(this, x0, x1, x2);
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final long onPreScroll_OzD1aCk(long available, int source) {
        if (this.$isUserScrolling$delegate.getValue() && this.$guideState$delegate.getValue().isPlayEnd()) {
            this.$pageScrollX$delegate.setFloatValue(this.$pagerState.getCurrentPageOffsetFraction());
        }
        // Zero offset consumed, so scrolling is never held back here.
        return Offset.Companion.getZero_F1C5BW0();
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final long onPostScroll_DzOQY0M(long x0, long x1, int x2) {
        return androidx.compose.ui.input.nestedscroll.a_2.b(this, x0, x1, x2);
    }
}
