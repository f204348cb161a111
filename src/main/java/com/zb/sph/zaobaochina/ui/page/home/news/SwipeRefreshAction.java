/*
 * Starts either a pull-to-refresh or a load-more request. It first sets the matching flag on the
 * swipe state, then calls onRefresh with two Booleans and a NewsListEffectHandler built from the
 * captured objects. In mode 0, pageTypeOrScope and viewModelOrList hold a PageTemplateType and a
 * NewsListViewModel; otherwise they hold a CoroutineScope and a LazyListState.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.lazy.LazyListState;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class SwipeRefreshAction implements Function0 {
    // 0 = pull-to-refresh, otherwise load more.
    public final int classId;
    public final UltraSwipeRefreshState swipeState;
    public final Function3 onRefresh;
    public final Object pageTypeOrScope;
    public final Object viewModelOrList;

    public SwipeRefreshAction(UltraSwipeRefreshState swipeState, Function3 onRefresh, Object pageTypeOrScope, Object viewModelOrList, int classId) {
        this.classId = classId;
        this.swipeState = swipeState;
        this.onRefresh = onRefresh;
        this.pageTypeOrScope = pageTypeOrScope;
        this.viewModelOrList = viewModelOrList;
    }

    @Override
    public final Object invoke() {
        Unit result;
        switch (this.classId) {
            case 0:
                PageTemplateType pageType = (PageTemplateType)this.pageTypeOrScope;
                NewsListViewModel vm = (NewsListViewModel)this.viewModelOrList;
                UltraSwipeRefreshState state = this.swipeState;
                // The state is marked refreshing before onRefresh is called, so the flag is
                // already set when the request starts.
                state.setRefreshing(true);
                Boolean autoLoadMore = true;
                NewsListEffectHandler action = new NewsListEffectHandler(pageType, vm, state, 3);
                // Refresh passes true then false, while load more below passes false twice.
                this.onRefresh.invoke(autoLoadMore, false, action);
                result = Unit.INSTANCE;
                break;
            default:
                CoroutineScope scope = (CoroutineScope)this.pageTypeOrScope;
                LazyListState listState = (LazyListState)this.viewModelOrList;
                UltraSwipeRefreshState loadState = this.swipeState;
                loadState.setLoading(true);
                // This handler constructor takes the scope, an int 0, the state and the list
                // state, unlike the form with the int last used above.
                NewsListEffectHandler loadAction = new NewsListEffectHandler(scope, 0, loadState, listState);
                this.onRefresh.invoke(false, false, loadAction);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
