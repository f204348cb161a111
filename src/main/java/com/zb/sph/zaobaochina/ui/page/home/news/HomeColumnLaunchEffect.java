/*
 * Launches a coroutine for the home column when invoked with two integers, the current index and
 * the initial page. It reads the isHome flag of columnInfo on each call. A null column, a null
 * flag or any flag other than 1 turns the call into a no-op. Every call returns Unit, and the
 * launched block captures the pager state and view model given at construction.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.pager.PagerState;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel;

import com.zb.sph.zaobaochina.ui.page.home.news.Coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HomeColumnLaunchEffect implements Function2 {
    public final NewsColumnInfo columnInfo;
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final HomeMainViewModel viewModel;

    public HomeColumnLaunchEffect(NewsColumnInfo columnInfo, CoroutineScope scope, PagerState pagerState, HomeMainViewModel viewModel) {
        this.columnInfo = columnInfo;
        this.scope = scope;
        this.pagerState = pagerState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both arguments are cast to Number, so any boxed numeric type is accepted, and a
        // non-numeric argument throws ClassCastException.
        int currentIndex = ((Number)o).intValue();
        int initialPage = ((Number)o1).intValue();
        // The field is copied to a local, so the null check and the isHome read use the same
        // reference.
        NewsColumnInfo columnInfo = this.columnInfo;
        if (columnInfo != null) {
            Integer isHome = columnInfo.isHome();
            if (isHome != null) {
                int homeFlag = isHome;
                // Only the home column launches this effect.
                if (homeFlag == 1) {
                    Function2<CoroutineScope, Continuation<? super Unit>, Object> coroutineBlock =
                        (Function2)(new NewsSectionContentViewKt$NewsSectionContentView$4$3$6$1$1(
                            currentIndex, this.pagerState, initialPage, this.viewModel, (Continuation)null)
                    );
                    Coroutines.launch(this.scope, null, null, coroutineBlock, 7);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
