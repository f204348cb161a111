/*
 * Packs the arguments of one of three composable calls into a single Function2, so the call can be
 * replayed later with a Composer and an Integer of change flags. Each constructor records its
 * variant in classId and stores its arguments in the shared fields. invoke casts those fields back
 * to the types the matching target expects and appends its two runtime arguments. Variants 0 and 1
 * forward to LazyStaggeredGridDslKt and variant 2 forwards to
 * VotePollViewKt.VotePollViewWithState, so the field names describe only the first two variants.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo;
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation;
import com.sg.selsadex.zb.vote.data.view.BorderInfo;
import com.sg.selsadex.zb.vote.view.VotePollViewKt;
import com.sg.selsadex.zb.vote.view.VotePollViewState;
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    // Selects which captured call invoke() forwards to; each constructor sets its own id.
    public final int classId;

    /**
     * Holds a StaggeredGridCells for variants 0 and 1 but the category String for variant 2; the
     * Object type lets one slot serve both.
     */
    public final Object cells;
    public final Modifier modifier;
    /**
     * LazyStaggeredGridState in variants 0 and 1, BorderInfo in variant 2.
     */
    public final Object state;
    /**
     * PaddingValues in variants 0 and 1, the label String in variant 2.
     */
    public final Object contentPadding;
    public final boolean enabled;
    /**
     * A float in every variant, passed straight through without a cast.
     */
    public final float spacing;
    /**
     * Arrangement.Horizontal for variant 0, Arrangement.Vertical for variant 1, VoteDataInfo for
     * variant 2; invoke casts it according to classId.
     */
    public final Object arrangement;
    /**
     * FlingBehavior in variants 0 and 1, DisplayLocation in variant 2.
     */
    public final Object flingBehavior;
    /**
     * The reverse flag for the grid variants; variant 2 stores its data flag here.
     */
    public final boolean reverse;
    /**
     * OverscrollEffect in variants 0 and 1, VotePollViewState in variant 2.
     */
    public final Object overscrollEffect;
    /**
     * A Function1 content block for the grid variants, the VotePollViewEventHandler for variant 2.
     */
    public final Object contentBlock;
    /**
     * These three ints are never read by this class; each target receives them unchanged, placed
     * just before the Composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Variant 0: spacing comes before the horizontal arrangement, matching the argument order
     * invoke uses for LazyStaggeredGridDslKt.c.
     */
    public a_2(StaggeredGridCells cells, Modifier modifier, LazyStaggeredGridState state,
               PaddingValues contentPadding, boolean enabled, float spacing,
               Arrangement.Horizontal arrangement, FlingBehavior flingBehavior, boolean reverse,
               OverscrollEffect overscrollEffect, Function1 contentBlock, int changed, int changed1, int changed2) {
        classId              = 0;
        this.cells           = cells;
        this.modifier        = modifier;
        this.state           = state;
        this.contentPadding  = contentPadding;
        this.enabled         = enabled;
        this.spacing         = spacing;
        this.arrangement     = arrangement;
        this.flingBehavior   = flingBehavior;
        this.reverse         = reverse;
        this.overscrollEffect= overscrollEffect;
        this.contentBlock    = contentBlock;
        this.changed         = changed;
        this.changed1        = changed1;
        this.changed2        = changed2;
    }

    /**
     * Variant 1: the vertical arrangement comes before spacing, the reverse of variant 0, matching
     * the argument order invoke uses for LazyStaggeredGridDslKt.a.
     */
    public a_2(StaggeredGridCells cells, Modifier modifier, LazyStaggeredGridState state,
               PaddingValues contentPadding, boolean enabled,
               Arrangement.Vertical arrangement, float spacing, FlingBehavior flingBehavior, boolean reverse,
               OverscrollEffect overscrollEffect, Function1 contentBlock, int changed, int changed1, int changed2) {
        classId              = 1;
        this.cells           = cells;
        this.modifier        = modifier;
        this.state           = state;
        this.contentPadding  = contentPadding;
        this.enabled         = enabled;
        this.arrangement     = arrangement;
        this.spacing         = spacing;
        this.flingBehavior   = flingBehavior;
        this.reverse         = reverse;
        this.overscrollEffect= overscrollEffect;
        this.contentBlock    = contentBlock;
        this.changed         = changed;
        this.changed1        = changed1;
        this.changed2        = changed2;
    }

    /**
     * Variant 2 reuses the grid-named slots: category goes to cells, data to reverse, borderInfo
     * to state, label to contentPadding, voteDataInfo to arrangement, displayLocation to
     * flingBehavior, pollViewState to overscrollEffect and eventHandler to contentBlock. The
     * default branch of invoke reads the fields back with this same mapping, so changing only one
     * side breaks the casts.
     */
    public a_2(Modifier modifier, String category, boolean enabled, boolean data,
               BorderInfo borderInfo, float spacing, String label, VoteDataInfo voteDataInfo,
               DisplayLocation displayLocation, VotePollViewState pollViewState, VotePollViewEventHandler eventHandler,
               int changed, int changed1, int changed2) {
        classId              = 2;
        this.modifier        = modifier;
        this.cells           = category;
        this.enabled         = enabled;
        this.reverse         = data;
        this.state           = borderInfo;
        this.spacing         = spacing;
        this.contentPadding  = label;
        this.arrangement     = voteDataInfo;
        this.flingBehavior   = displayLocation;
        this.overscrollEffect= pollViewState;
        this.contentBlock    = eventHandler;
        this.changed         = changed;
        this.changed1        = changed1;
        this.changed2        = changed2;
    }

    /**
     * The second argument must be an Integer, or its cast throws ClassCastException before any
     * target runs; the target's return value is passed back unchanged.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (classId) {
            case 0: {
                // LazyStaggeredGridDslKt.c(...)
                return LazyStaggeredGridDslKt.c(
                        (StaggeredGridCells) cells,
                        modifier,
                        (LazyStaggeredGridState) state,
                        (PaddingValues) contentPadding,
                        enabled,
                        spacing,
                        (Arrangement.Horizontal) arrangement,
                        (FlingBehavior) flingBehavior,
                        reverse,
                        (OverscrollEffect) overscrollEffect,
                        (Function1) contentBlock,
                        changed,
                        changed1,
                        changed2,
                        (Composer) composer,
                        (Integer) changedFlags);
            }
            case 1: {
                // LazyStaggeredGridDslKt.a(...)
                return LazyStaggeredGridDslKt.a(
                        (StaggeredGridCells) cells,
                        modifier,
                        (LazyStaggeredGridState) state,
                        (PaddingValues) contentPadding,
                        enabled,
                        (Arrangement.Vertical) arrangement,
                        spacing,
                        (FlingBehavior) flingBehavior,
                        reverse,
                        (OverscrollEffect) overscrollEffect,
                        (Function1) contentBlock,
                        changed,
                        changed1,
                        changed2,
                        (Composer) composer,
                        (Integer) changedFlags);
            }
            // Reached for classId 2, because the constructors only ever set 0, 1 or 2. For
            // example, a label passed as the seventh constructor argument is stored in
            // contentPadding and is read back here with a cast to String.
            default: {
                // VotePollViewKt.VotePollViewWithState(...)
                return VotePollViewKt.VotePollViewWithState(
                        modifier,
                        (String) cells,
                        enabled,
                        reverse,
                        (BorderInfo) state,
                        spacing,
                        (String) contentPadding,
                        (VoteDataInfo) arrangement,
                        (DisplayLocation) flingBehavior,
                        (VotePollViewState) overscrollEffect,
                        (VotePollViewEventHandler) contentBlock,
                        changed,
                        changed1,
                        changed2,
                        (Composer) composer,
                        (Integer) changedFlags);
            }
        }
    }
}
