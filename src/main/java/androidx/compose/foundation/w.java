/*
 * Packs the arguments of one of twenty-four composable calls into a two-argument function object
 * that is invoked with a Composer and an int. The kind field a selects the call, three untyped
 * slots c, d and e hold its arguments, and b holds the constructor's $changed value. Kinds 0 to 11
 * forward b and invoke's int to the callee and return its result. Kinds 12 to 23 ignore invoke's
 * int, pass b with its lowest bit set through RecomposeScopeImplKt.updateChangedFlags, and return
 * Unit. Two constructors store their first two values swapped, and the cases that match them read
 * the slots in an order that undoes the swap.
 */
package androidx.compose.foundation;

import android.graphics.RectF;
import android.view.View;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;
import androidx.navigation3.runtime.NavBackStack;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerFullPageKt;
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogKt;
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogState;
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayoutKt;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleGalleryPageKt;
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListPageInitParams;
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListScreen;
import com.zb.sph.zaobaochina.ui.page.article.video.VideoPlayPageKt;
import com.zb.sph.zaobaochina.ui.page.guide.GuidePageKt;
import com.zb.sph.zaobaochina.ui.page.home.HomeMinePageKt;
import com.zb.sph.zaobaochina.ui.page.iam.IamDialogViewKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackPageKt;
import com.zb.sph.zaobaochina.ui.viewmodel.article.NewsListViewModel;
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeNaviUserGuideKt;
import com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicVideoCardViewKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class w implements Function2 {

    // 0 -> Canvas; 1 -> TextContextMenuDropdownProvider; 2 -> BasicTextContextMenuProvider; 3 -> AndroidSelectionHandles; 4 -> ExposedDropdownMenu; 5 -> SegmentedButton; 6 -> TimePickerDialog;
    // 7 -> ComposableLambdaImpl; 8 -> RetainedValuesStoreRegistry; 9 -> LifecycleResumePauseEffect; 10 -> LifecycleStartStopEffect; 11 -> NavBackStackEntryProvider;
    // 12 -> AudioPlayerFullPage; 13 -> AlbumPickerDialog; 14 -> customRefreshHeader; 15 -> TitleBar; 16 -> ArticleNewsList; 17 -> VideoPlayPage;
    // 18 -> HandleSkipButtonTheme; 19 -> headerView; 20 -> IamDialogContentView; 21 -> feedbackPage; 22 -> HomeNaviUserGuideView; 23 -> VideoPlayerGradientEffectView
    public final int a;
    /**
     * c, d and e carry no type and each case casts them, so a mismatch between the kind and the
     * stored values only surfaces as a ClassCastException inside invoke.
     */
    public final Object c;
    public final Object d;
    public final Object e;
    /**
     * b is stored as given; the cases differ only in whether they forward it directly or with its
     * lowest bit set.
     */
    public final int b;

    /**
     * The kind comes second here, after $changed, unlike in the other constructors. Values fill c,
     * d and e in order, and cases 0 to 11, 13, 15 to 17, 21 and 22 read them in that order, so
     * they get the arguments as passed.
     */
    public w(int $changed, int kind, Object first, Object second, Object third) {
        this.a = kind;
        c = first;
        d = second;
        e = third;
        this.b = $changed;
    }

    /**
     * Stores the first callback in e and the second in d. Cases 12, 18 and 19 pass c, then e, then
     * d, so with this constructor the callee gets target, firstCallback and secondCallback in the
     * order given here.
     */
    public w(Object target, Function1 firstCallback, Function1 secondCallback, int $changed, int kind) {
        this.a = kind;
        c = target;
        e = firstCallback;
        d = secondCallback;
        this.b = $changed;
    }

    /**
     * Puts first into d and second into c. Cases 20 and 23 pass d before c, so with this
     * constructor case 20 receives first as its String, and case 23 receives first as its BoxScope
     * and second as its Modifier.
     */
    public w(Object first, Object second, Function callback, int $changed, int kind) {
        this.a = kind;
        this.c = second;
        this.d = first;
        this.e = callback;
        this.b = $changed;
    }

    /**
     * Fixes kind 14 and stores state in d, isLoading in e and the modifier in c; case 14 reads d,
     * e, c, which restores this parameter order.
     */
    public w(final UltraSwipeRefreshState swipeLayoutState, final MutableState isLoading, Modifier modifier, int $changed) {
        this.a = 14;
        this.d = swipeLayoutState;
        this.e = isLoading;
        this.c = modifier;
        this.b = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any a above 22 or below 0 reaches the default branch and runs the kind 23 call.
        switch (a) {
            case 0 -> {    // Canvas
                // In kinds 0 to 11, p1 must be a Composer and p2 a non-null Integer, or the cast
                // or the unboxing throws; the callee's result is returned unchanged.
                return CanvasKt.a(
                    (Modifier) c,
                    (String) d,
                    (Function1) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 1 -> {    // TextContextMenuDropdownProvider
                // e is cast to a no-argument function, as in case 4; a callback of another arity
                // throws here.
                return DefaultTextContextMenuDropdownProvider_androidKt.d(
                    (TextContextMenuSession) c,
                    (TextContextMenuDataProvider) d,
                    (Function0) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 2 -> {    // BasicTextContextMenuProvider
                // d is cast to Function5 and e to Function2, so storing the two callbacks in each
                // other's slots throws instead of silently swapping them.
                return BasicTextContextMenuProviderKt.f(
                    (ProvidableCompositionLocal) c,
                    (Function5) d,
                    (Function2) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 3 -> {    // AndroidSelectionHandles
                // c must be an OffsetProvider and d an Alignment; a null in either passes the cast
                // and reaches the callee.
                return AndroidSelectionHandles_androidKt.c(
                    (OffsetProvider) c,
                    (Alignment) d,
                    (Function2) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 4 -> {    // ExposedDropdownMenu
                return ExposedDropdownMenu_androidKt.a(
                    (View) c,
                    (Density) d,
                    (Function0) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 5 -> {    // SegmentedButton
                // c and d are both cast to Function2, so a swap between them would pass unnoticed;
                // only e is checked as PaddingValues.
                return SegmentedButtonKt.i(
                    (Function2) c,
                    (Function2) d,
                    (PaddingValues) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 6 -> {    // TimePickerDialog
                // As in case 5, c and d share the Function2 type, and only e's Function3 cast can
                // catch a misplaced value.
                return TimePickerDialogKt.c(
                    (Function2) c,
                    (Function2) d,
                    (Function3) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 7 -> {    // ComposableLambdaImpl
                // d and e are forwarded without any cast, so any object, null included, reaches
                // the callee; only c is checked.
                return ComposableLambdaImpl.n(
                    (ComposableLambdaImpl) c,
                    d,
                    e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 8 -> {    // RetainedValuesStoreRegistry
                // d is forwarded uncast, like the two free slots of case 7, while e must be a
                // Function2.
                return RetainedValuesStoreRegistry.b(
                    (RetainedValuesStoreRegistry) c,
                    d,
                    (Function2) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 9 -> {    // LifecycleResumePauseEffect
                // Cases 9 and 10 share one slot layout and differ only in the scope type cast from
                // d and in the callee, LifecycleEffectKt.a versus LifecycleEffectKt.f.
                return LifecycleEffectKt.a(
                    (LifecycleOwner) c,
                    (LifecycleResumePauseEffectScope) d,
                    (Function1) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 10 -> {   // LifecycleStartStopEffect
                return LifecycleEffectKt.f(
                    (LifecycleOwner) c,
                    (LifecycleStartStopEffectScope) d,
                    (Function1) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 11 -> {   // NavBackStackEntryProvider
                // This is the last case that returns the callee's result; from case 12 on, invoke
                // returns Unit.
                return NavBackStackEntryProviderKt.c(
                    (NavBackStackEntry) c,
                    (SaveableStateHolder) d,
                    (Function2) e,
                    b,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 12 -> {   // AudioPlayerFullPage
                // From here on p2 is never read, so a null or non-Integer second argument is
                // harmless. b instead gets its lowest bit set before updateChangedFlags: 6 becomes
                // 7, and 7 stays 7. Slots are read c, e, d, so the Function1 in e comes before the
                // one in d.
                AudioPlayerFullPageKt.AudioPlayerFullPage(
                    (Function0) c,
                    (Function1) e,
                    (Function1) d,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                // The callee's return is discarded; cases 12 to 23 all return Unit.
                return Unit.INSTANCE;
            }
            case 13 -> {   // AlbumPickerDialog
                // Reads the slots in stored order, with d cast to AlbumPickerDialogState and e to
                // Function1.
                AlbumPickerDialogKt.AlbumPickerDialog(
                    (Modifier) c,
                    (AlbumPickerDialogState) d,
                    (Function1) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 14 -> {   // customRefreshHeader
                // The Modifier in c goes last in this call, after the refresh state in d and the
                // MutableState in e.
                SmartRefreshLayoutKt.customRefreshHeader(
                    (UltraSwipeRefreshState) d,
                    (MutableState) e,
                    (Modifier) c,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 15 -> {   // TitleBar
                // d must be a String; a null passes the cast and is handed on.
                ArticleGalleryPageKt.TitleBar(
                    (Modifier) c,
                    (String) d,
                    (Function0) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 16 -> {   // ArticleNewsList
                // Cases 16, 17 and 21 all take a NavBackStack from c, read in stored order.
                ArticleNewsListScreen.ArticleNewsList(
                    (NavBackStack) c,
                    (ArticleNewsListPageInitParams) d,
                    (NewsListViewModel) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 17 -> {   // VideoPlayPage
                // d and e are both cast to String, so the casts cannot catch the two being stored
                // swapped.
                VideoPlayPageKt.VideoPlayPage(
                    (NavBackStack) c,
                    (String) d,
                    (String) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 18 -> {   // HandleSkipButtonTheme
                // Like case 12, reads c, e, d, but with c cast to PagerState.
                GuidePageKt.HandleSkipButtonTheme(
                    (PagerState) c,
                    (Function1) e,
                    (Function1) d,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 19 -> {   // headerView
                // Same c, e, d order as cases 12 and 18; here c must be a Modifier.
                HomeMinePageKt.headerView(
                    (Modifier) c,
                    (Function1) e,
                    (Function1) d,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 20 -> {   // IamDialogContentView
                // Reads d first as the String, then c and e as two Function0 values, which the
                // casts cannot tell apart.
                IamDialogViewKt.IamDialogContentView(
                    (String) d,
                    (Function0) c,
                    (Function0) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 21 -> {   // feedbackPage
                // e is cast to a raw List, so its element type is not checked here.
                FeedbackPageKt.feedbackPage(
                    (NavBackStack) c,
                    (String) d,
                    (List) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            case 22 -> {   // HomeNaviUserGuideView
                // d must be a RectF and e a Function0; the Modifier in c comes first.
                HomeNaviUserGuideKt.HomeNaviUserGuideView(
                    (Modifier) c,
                    (RectF) d,
                    (Function0) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
            default -> {   // VideoPlayerGradientEffectView
                // Reached by kind 23 and by any value not matched above; the BoxScope in d comes
                // first and the Modifier in c second.
                GraphicVideoCardViewKt.VideoPlayerGradientEffectView(
                    (BoxScope) d,
                    (Modifier) c,
                    (Function3) e,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(b | 1)
                );
                return Unit.INSTANCE;
            }
        }
    }

}
