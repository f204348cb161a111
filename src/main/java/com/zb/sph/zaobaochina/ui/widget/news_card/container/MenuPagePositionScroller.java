/*
 * Scrolls a Compose pager in response to a menu selection. invoke searches the children of the
 * column currently held in the shared state for the first child whose menu position equals the
 * given number, and takes that child's page position. The default page state is used instead when
 * the child list is null, no child matches, or the match has no page position. The pager state and
 * the resolved index are then placed in a block that is handed, with the given scope, to q.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MenuPagePositionScroller implements Function2 {

    public final MutableState $columnInfoState;

    public final MutableIntState $defaultPageState;

    public final CoroutineScope $scope;

    public final PagerState $pagerState;

    public MenuPagePositionScroller(CoroutineScope coroutineScope, MutableState mutableState, MutableIntState mutableIntState, PagerState pagerState) {
        this.$scope = coroutineScope;
        this.$columnInfoState = mutableState;
        this.$defaultPageState = mutableIntState;
        this.$pagerState = pagerState;
    }

    // Scrolls to the page of the child column at the given menu position, or to the default page.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object next;
        NewsColumnInfo newsColumnInfo = (NewsColumnInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Iterable<NewsColumnInfo> children = ((NewsColumnInfo) this.$columnInfoState.getValue()).getChildren();
        Object obj3 = null;
        // A null child list skips the search and leaves obj3 null, so the default page is used.
        if (children != null) {
            Iterator<NewsColumnInfo> it = children.iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                // The loop stops at the first match, so duplicate menu positions resolve to the
                // earliest child: with menu positions 0, 2, 2 and a selection of 2, the second
                // child wins.
                if (((NewsColumnInfo) next).getMenuPosition() == intValue) {
                    break;
                }
            }
            NewsColumnInfo newsColumnInfo2 = (NewsColumnInfo) next;
            if (newsColumnInfo2 != null && newsColumnInfo2.getPagePosition() != null) {
                obj3 = newsColumnInfo2.getPagePosition();
            }
        }
        if (obj3 == null) {
            // For example, when the default page state holds 3 and no child matches, the pager
            // target is 3.
            obj3 = this.$defaultPageState.getIntValue();
        }
        kotlinx.coroutines.g0_2.q(this.$scope, null, null, new HorizontalPageViewKt$HorizontalPageListView$3$1$1(this.$pagerState, ((Number) obj3).intValue(), null), 3);
        return Unit.INSTANCE;
    }
}
