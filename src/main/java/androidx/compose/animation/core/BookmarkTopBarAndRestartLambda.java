/*
 * Function2 that, given a Composer and a boxed flags int, runs the one composable call picked by
 * a. Kind 4 is built by the six-argument constructor. It reads edit-mode and has-data flags from
 * one of two BookmarkUiState State values, chosen by tab index, keeps one remembered callback per
 * tab index and view-model pair, and calls BookmarkPageKt.AppTopBar. Kinds 5 to 9 and the default
 * call a composable again with stored arguments, passing the stored flags with the low bit set
 * through updateChangedFlags. Every branch returns Unit.INSTANCE.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailMultiAction;
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistorySearchComposablesKt;
import com.zb.sph.zaobaochina.ui.page.search.SearchPageKtKt;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.GoogleAdViewKtKt;
import com.zb.sph.zaobaochina.ui.widget.news_card.container.NewsStickerCardsKt;
import com.zb.sph.zaobaochina.ui.widget.news_card.container.VerticalListViewKtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

/**
 * Function2 called with a Composer and a boxed Integer. The field a picks one of the composable
 * calls (kinds 0 to 3 were the libraries' own lambdas, which the libraries bring). Fields c to g
 * (and h for kind 6) hold that call's arguments, and b holds one int whose meaning depends on
 * the kind.
 */
public final class BookmarkTopBarAndRestartLambda implements Function2 {
    // selects which call invoke makes
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e_2;
    public final Object f;
    public final Object g;
    public final Object h;
    public final int b;

    /**
     * Kind selects the call, changed goes to b, and arg0 to arg5 fill c to h in order. Nothing
     * here checks that the argument types match the casts the chosen kind makes, so a mismatch
     * only shows up as a ClassCastException when invoke runs.
     */
    public BookmarkTopBarAndRestartLambda(int changed, int kind, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        this.a = kind;
        this.c = arg0;
        this.d = arg1;
        this.e_2 = arg2;
        this.f = arg3;
        this.g = arg4;
        this.h = arg5;
        this.b = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 4:
                NavBackStack navBackStack = (NavBackStack) this.c;
                BookmarkListViewModel bookmarkListViewModel = (BookmarkListViewModel) this.d;
                BookmarkListViewModel bookmarkListViewModel2 = (BookmarkListViewModel) this.e_2;
                State state = (State) this.f;
                State state2 = (State) this.g;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body runs unless the composer lets it skip. The first argument is true when
                // the low two bits of the incoming flags are not binary 10: for example 7 (bits
                // 11) gives true and 6 (bits 10) gives false. The low bit itself is passed as the
                // second argument.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(240429826, intValue, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPage.<anonymous> (BookmarkPage.kt:75)");
                    }
                    // In this kind b carries the tab index rather than changed flags.
                    int tabIndex = this.b;
                    boolean isTabOne = tabIndex == 1;
                    // Tab 1 reads state and every other index reads state2. For example, tabIndex
                    // 0 takes both isItemInEditMode and hasNewsData from state2.
                    boolean isItemInEditMode = tabIndex == 1 ? ((BookmarkUiState) state.getValue()).isItemInEditMode() : ((BookmarkUiState) state2.getValue()).isItemInEditMode();
                    boolean hasNewsData = tabIndex == 1 ? ((BookmarkUiState) state.getValue()).getHasNewsData() : ((BookmarkUiState) state2.getValue()).getHasNewsData();
                    // The non-short-circuit | makes all three changed and changedInstance calls
                    // run and record their values every time, even when an earlier one already
                    // reported a change.
                    boolean changed = composer.changed(tabIndex) | composer.changedInstance(bookmarkListViewModel) | composer.changedInstance(bookmarkListViewModel2);
                    Object rememberedValue = composer.rememberedValue();
                    // A new callback is built on first composition, when the slot still holds the
                    // Empty sentinel, or when the tab index or either view model differs from what
                    // was recorded. Otherwise the instance stored earlier is reused.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ArticleDetailMultiAction(tabIndex, 1, bookmarkListViewModel, bookmarkListViewModel2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // AppTopBar receives NavBackStack.$stable as its flags instead of flags
                    // derived from intValue.
                    BookmarkPageKt.AppTopBar(navBackStack, isTabOne, hasNewsData, isItemInEditMode, (Function0) rememberedValue, composer, NavBackStack.$stable);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the top bar that was composed before in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                // Kinds 5 to 9 and the default share one shape: cast c onward to the callee's
                // parameter types, take the composer from obj and pass updateChangedFlags(b | 1).
                // For example, stored flags 6 become 7 before the update.
                HistorySearchComposablesKt.HistoryResultListView((Modifier)this.c, (NavBackStack)this.d, (List)this.e_2, (String)this.f, (Function0)this.g, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 6:
                // Kind 6 keeps HistorySearchTopBar's text-change callback in h.
                HistorySearchComposablesKt.HistorySearchTopBar((NavBackStack)this.c, (String)this.d, (FocusRequester)this.e_2, (Function2)this.f, (Function1)this.g, (Function2)this.h, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 7:
                SearchPageKtKt.SearchRecommendView((Modifier)this.c, (String)this.d, (List)this.e_2, (List)this.f, (Function2)this.g, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 8:
                // Only this call passes a trailing 0 after the flags.
                GoogleAdViewKtKt.GoogleAdViewWithBox((Modifier)this.c, (String)this.d, (String)this.e_2, (PaddingValues)this.f, (Function1)this.g, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1), 0);
                return Unit.INSTANCE;
            case 9:
                NewsStickerCardsKt.NewsStickerCardView((Modifier)this.c, (NewsCardInfo)this.d, (Function1)this.e_2, (Function1)this.f, (Function5)this.g, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            // Every kind outside 4 to 9, including 0 to 3, ends up here.
            default:
                VerticalListViewKtKt.VerticalListCardView((Modifier)this.c, (NewsCardItem)this.d, (NewsCardItem)this.e_2, (NewsCardInfo)this.f, (Function1)this.g, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The kind-4 constructor stores the tab index in b and sets h to null; case 4 never reads h.
     */
    public BookmarkTopBarAndRestartLambda(int tabIndex, NavBackStack navBackStack, BookmarkListViewModel viewModel, BookmarkListViewModel viewModel2, State state, State state2) {
        this.a = 4;
        this.b = tabIndex;
        this.c = navBackStack;
        this.d = viewModel;
        this.e_2 = viewModel2;
        this.f = state;
        this.g = state2;
        this.h = null;
    }
}
