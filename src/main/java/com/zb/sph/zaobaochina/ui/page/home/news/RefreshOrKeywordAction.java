/*
 * Acts as one of two no-argument callbacks, picked by classId, over three untyped fields whose
 * types depend on the mode. In mode 0 they hold a CoroutineScope, a swipe refresh state and a
 * Function3, and invoke launches a coroutine that receives the state and the function. Otherwise
 * they hold a Function1, a keyword list and an index state, and invoke passes the keyword at the
 * current index.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.MutableIntState;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo;

import com.zb.sph.zaobaochina.ui.page.home.news.Coroutines;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshOrKeywordAction implements Function0 {
    // 0 = launch a refresh, otherwise report the selected search keyword.
    public final int classId;
    public final Object target;
    public final Object source;
    public final Object extra;

    /**
     * The mode is the second argument, and a field of the wrong type for the mode fails with
     * ClassCastException in invoke.
     */
    public RefreshOrKeywordAction(Object target, int classId, Object source, Object extra) {
        this.classId = classId;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                CoroutineScope scope = (CoroutineScope)this.target;
                UltraSwipeRefreshState swipeState = (UltraSwipeRefreshState)this.source;
                Function3 onRefresh = (Function3)this.extra;
                Function2<CoroutineScope, Continuation<? super Unit>, Object> coroutineBlock =
                    (Function2)(new NewsListContentViewKt$NewsListContentView$6$3$1$4$3$3$1$1(swipeState, onRefresh, (Continuation)null));
                Coroutines.launch(scope, null, null, coroutineBlock, 7);
                break;
            default:
                Function1 action = (Function1)this.target;
                List keywords = (List)this.source;
                // The index is read at call time, so the selection current when the callback fires
                // is the one used. A null item passes null to action.
                int idx = ((MutableIntState)this.extra).getIntValue();
                NewsSearchKeywordsInfo item = (NewsSearchKeywordsInfo) CollectionsKt.G(idx, keywords);
                String selectedKeyword = item != null ? item.getKeyword() : null;
                action.invoke(selectedKeyword);
        }

        return Unit.INSTANCE;
    }

}
