/*
 * Computes one of two things, chosen by the constructor used. The list constructor (mode 0) picks
 * which video card in a news list should auto-play and returns its index, or null. The pager
 * constructor (mode 1) clamps the pager's current page and passes it to onIndexChanged with the
 * child tab index and a PagerPageSelectedAction. The fields are shared between the modes and hold
 * different types in each, so the casts in invoke must match what each constructor stores.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class NewsAutoPlayIndexFunction implements Function0 {
    public final int mode;
    /**
     * Holds the PagerState in mode 1 and the VideoPlayConfigState in mode 0.
     */
    public final Object source;
    public final Function3 onIndexChanged;
    /**
     * In mode 0 its value is the currently chosen play index, read as an Integer; in mode 1 it is
     * a UIState.
     */
    public final State selectedPage;
    /**
     * Holds the HomeViewModel2 in mode 1 and the LazyListState in mode 0.
     */
    public final Object extra;
    /**
     * Holds the CoroutineScope in mode 1 and the NewsListViewModel in mode 0.
     */
    public final Object scope;

    public NewsAutoPlayIndexFunction(PagerState pagerState, Function3 onIndexChanged, State state, HomeViewModel2 homeViewModel, CoroutineScope coroutineScope) {
        this.mode = 1;
        this.source = pagerState;
        this.onIndexChanged = onIndexChanged;
        this.selectedPage = state;
        this.extra = homeViewModel;
        this.scope = coroutineScope;
    }

    public NewsAutoPlayIndexFunction(VideoPlayConfigState playbackConfig, LazyListState lazyListState, State state, Function3 onIndexChanged, float f, NewsListViewModel newsListViewModel) {
        this.mode = 0;
        this.source = playbackConfig;
        this.extra = lazyListState;
        this.selectedPage = state;
        this.onIndexChanged = onIndexChanged;
        this.scope = newsListViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        State state = this.selectedPage;
        Object extraValue = this.extra;
        Object scopeValue = this.scope;
        Object sourceValue = this.source;
        switch (mode) {
            case 0:
                VideoPlayConfigState playbackConfig = (VideoPlayConfigState) sourceValue;
                LazyListState lazyListState = (LazyListState) extraValue;
                NewsListViewModel newsListViewModel = (NewsListViewModel) scopeValue;
                // When list playback is off, or while the list is scrolling, the previous choice
                // is returned unchanged, so the chosen card does not switch during a scroll.
                if (playbackConfig.getAllowPlayVideoInList()) {
                    if (!lazyListState.isScrollInProgress()) {
                        LazyListLayoutInfo layoutInfo = lazyListState.getLayoutInfo();
                        int viewportEndOffset = layoutInfo.getViewportEndOffset();
                        Iterable<LazyListItemInfo> visibleItemsInfo = layoutInfo.getVisibleItemsInfo();
                        // Fully visible video cards that have not ended or failed
                        ArrayList arrayList = new ArrayList<>();
                        for (LazyListItemInfo lazyListItemInfo : visibleItemsInfo) {
                            int size = lazyListItemInfo.getSize();
                            float offset = lazyListItemInfo.getOffset() + 0.0f;
                            // A card counts only if it is a GraphicVideo card lying wholly inside
                            // the viewport. With a viewport end of 1000, a card at offset 700 with
                            // size 300 qualifies (700 + 300 = 1000). One at offset 800 with size
                            // 300 does not, and neither does one with a negative offset.
                            if (lazyListItemInfo.getContentType() == NewsCardType.GraphicVideo && lazyListItemInfo.getSize() > 0 && offset >= 0.0f && size + offset <= viewportEndOffset) {
                                VideoPlayState videoPlayState = newsListViewModel.getVideoPlayState(lazyListItemInfo.getIndex());
                                // A card that is already playing wins at once, even over the
                                // current choice, and ends the scan.
                                if (videoPlayState == VideoPlayState.Play) {
                                    return Integer.valueOf(lazyListItemInfo.getIndex());
                                }
                                // Cards that have ended or failed are left out, so they are not
                                // picked again.
                                if (!ArraysKt.contains(new VideoPlayState[]{VideoPlayState.Ended, VideoPlayState.Error}, videoPlayState)) {
                                    arrayList.add(lazyListItemInfo);
                                }
                            }
                        }
                        // Turns the candidates into their indexes, keeping layout order.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            arrayList2.add(Integer.valueOf(((LazyListItemInfo) it.next()).getIndex()));
                        }
                        // Keep the current index while it is still a candidate
                        return CollectionsKt.contains(arrayList2, state.getValue()) ? (Integer) state.getValue() : (Integer) CollectionsKt.firstOrNull(arrayList2);
                    }
                    return (Integer) state.getValue();
                }
                return (Integer) state.getValue();
            default:
                PagerState pagerState = (PagerState) sourceValue;
                HomeViewModel2 homeViewModel = (HomeViewModel2) extraValue;
                CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
                int pageCount = pagerState.getPageCount();
                int currentPage = pagerState.getCurrentPage();
                // Clamps the current page into the valid range. With 5 pages, page 7 becomes 4;
                // with 0 pages the result is 0.
                Integer pageIndex = (currentPage < 0 || currentPage >= pageCount) ? (pageCount <= 0 || 0 > (currentPage = pageCount + (-1))) ? 0 : Integer.valueOf(currentPage) : Integer.valueOf(currentPage);
                Integer childTabIndex = ((UIState) state.getValue()).getChildTabIndex();
                // The action captures pageCount as read here, not as it may be later.
                PagerPageSelectedAction pagerPageSelectedAction = new PagerPageSelectedAction(homeViewModel, coroutineScope, pageCount, pagerState);
                // onIndexChanged receives the clamped page, the child tab index from the UI state,
                // and a callback that applies a page selection.
                this.onIndexChanged.invoke(pageIndex, childTabIndex, pagerPageSelectedAction);
                return Unit.INSTANCE;
        }
    }
}
