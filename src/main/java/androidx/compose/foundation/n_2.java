/*
 * Packs the arguments of one of three composable calls into one two-argument function object, so
 * that the call runs when invoke gets a Composer and an int. A constructor sets the kind field a
 * and stores the arguments in shared fields. invoke switches on a, casts each field back to the
 * type that call expects, and forwards the fields together with its own two arguments. The stored
 * ints f and g go in unchanged, between the stored arguments and the Composer, and the callee's
 * result is returned as is.
 */
package androidx.compose.foundation;

import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo;
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation;
import com.sg.selsadex.zb.vote.view.options.InternalVoteOptionListItemViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class n_2 implements Function2 {

    // 0 -> Tooltip; 1 -> SwipeToDismissBox; 2 -> VoteOptionListItemView
    public final int a;
    /**
     * h, i, j and k are reused across kinds and hold a different type in each, so invoke must cast
     * each one to the type its kind stored there.
     */
    public final Object h;
    public final Object i;
    /**
     * Whatever the kind, b holds a Modifier and c, d and e hold the three flags, though their
     * positions differ from call to call.
     */
    public final Modifier b;
    public final boolean c;
    public final boolean d;
    public final boolean e;
    public final Object j;
    public final Object k;
    /**
     * f and g take the constructor's last two ints, and invoke never alters them.
     */
    public final int f;
    public final int g;

    /**
     * Kind 0 stores state in k and anchor in j; invoke reads k third and j eighth, which matches
     * this parameter order.
     */
    public n_2(PopupPositionProvider popupPositionProvider, Function2 popupContent, BasicTooltipState state, Modifier modifier, boolean focusable, boolean persistent, boolean lifecycleAware, Function2 anchor, int $changed, int $default) {
        this.a = 0;
        this.h = popupPositionProvider;
        this.i = popupContent;
        this.k = state;
        this.b = modifier;
        this.c = focusable;
        this.d = persistent;
        this.e = lifecycleAware;
        this.j = anchor;
        this.f = $changed;
        this.g = $default;
    }

    public n_2(SwipeToDismissBoxState state, Function3 backgroundContent, Modifier modifier, boolean enableDismissFromStartToEnd, boolean enableDismissFromEndToStart, boolean gesturesEnabled, Function1 onDismiss, Function3 content, int $changed, int $default) {
        this.a = 1;
        this.h = state;
        this.i = backgroundContent;
        this.b = modifier;
        this.c = enableDismissFromStartToEnd;
        this.d = enableDismissFromEndToStart;
        this.e = gesturesEnabled;
        this.j = onDismiss;
        this.k = content;
        this.f = $changed;
        this.g = $default;
    }

    /**
     * In kind 2 the modifier comes first, both here and in the call. siteId is a boxed Long, so a
     * null is stored and passes the cast in invoke without being unboxed.
     */
    public n_2(Modifier modifier, Long siteId, VoteAnswerItemInfo data, boolean onLineConfigStatus, boolean fromVotePage, boolean fromVoteResult, DisplayLocation displayLocation, final Function0 voteCallback, int $changed, int $default) {
        this.a = 2;
        this.b = modifier;
        this.h = siteId;
        this.i = data;
        this.c = onLineConfigStatus;
        this.d = fromVotePage;
        this.e = fromVoteResult;
        this.j = displayLocation;
        this.k = voteCallback;
        this.f = $changed;
        this.g = $default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The constructors only set 0, 1 or 2; any other value would also reach the default
        // branch.
        switch (a) {
            case 0 -> {    // Tooltip
                // p1 must be a Composer and p2 a non-null Integer: a wrong type throws
                // ClassCastException, and a null p2 throws NullPointerException on unboxing.
                return BasicTooltipKt.k(
                    (PopupPositionProvider) h,
                    (Function2) i,
                    (BasicTooltipState) k,
                    b,
                    c,
                    d,
                    e,
                    (Function2) j,
                    f,
                    g,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 1 -> {    // SwipeToDismissBox
                return SwipeToDismissBoxKt.e(
                    (SwipeToDismissBoxState) h,
                    (Function3) i,
                    b,
                    c,
                    d,
                    e,
                    (Function1) j,
                    (Function3) k,
                    f,
                    g,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            default -> {
                return InternalVoteOptionListItemViewKt.VoteOptionListItemView(
                    b,
                    (Long) h,
                    (VoteAnswerItemInfo) i,
                    c,
                    d,
                    e,
                    (DisplayLocation) j,
                    (Function0) k,
                    f,
                    g,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
        }
    }

}
