/*
 * Turns one captured Compose State into a no-argument Function0 whose result is read from that
 * State, with classId choosing how it is read. Some cases hand the whole State to a helper. Others
 * call getValue() directly, cast the value to a UI state type and return one property, a list size
 * or an unboxed value. Because getValue() runs inside invoke, each call sees the State's current
 * value rather than the value it held at construction.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.material.ripple.RippleIndicationInstance;
import androidx.compose.runtime.State;
import androidx.navigation3.scene.SceneStateKt;

import com.king.ultraswiperefresh.UltraSwipeRefreshKt;
import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.sg.selsadex.zb.vote.view.VotePollViewKt;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailsPageKt;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleListUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsColumnUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.home.VideoListUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class g implements Function0 {
    // Selects which read of the captured state invoke() performs.
    public final int classId;
    /**
     * Only read, never replaced; the type of its value must match the cast made by the chosen
     * case.
     */
    public final State state;

    public g(int classId, State state) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 21 are handled explicitly; any other classId, including a negative one, falls
        // through to SceneStateKt.a.
        switch (classId) {
            case 0: {
                // LazyStaggeredGridItemProviderKt.b(...)
                return LazyStaggeredGridItemProviderKt.b(state);
            }
            case 1: {
                // RippleIndicationInstance.a(...)
                return RippleIndicationInstance.a(state);
            }
            case 2: {
                // UltraSwipeRefreshKt.f(...)
                return UltraSwipeRefreshKt.f(state);
            }
            case 3: {
                // UltraSwipeRefreshKt.p(...)
                return UltraSwipeRefreshKt.p(state);
            }
            case 4: {
                // VotePollViewKt.shouldShowVotePoll(...)
                return VotePollViewKt.shouldShowVotePoll(state);
            }
            case 5: {
                // (state.getValue()).getArticleInfoList().size()
                ArticleListUiState uiState = (ArticleListUiState) state.getValue();
                // The int size is autoboxed to an Integer; a null state value or a null list
                // throws NullPointerException here.
                return uiState.getArticleInfoList().size();
            }
            case 6: {
                // ArticleDetailsPageKt.readIntState(...)
                return ArticleDetailsPageKt.readIntState(state);
            }
            // Cases 7 to 9 return null when the state holds null, so callers must accept a null
            // result.
            case 7: {
                // (state.getValue()).getRecommendList()
                ArticlePageState articleUiState = (ArticlePageState) state.getValue();
                return articleUiState == null ? null : articleUiState.getRecommendList();
            }
            case 8: {
                // (state.getValue()).getArticleDetailInfo()
                ArticlePageState articleUiState = (ArticlePageState) state.getValue();
                return articleUiState == null ? null : articleUiState.getArticleDetailInfo();
            }
            case 9: {
                // (state.getValue()).getPollCardData()
                ArticlePageState articleUiState = (ArticlePageState) state.getValue();
                return articleUiState == null ? null : articleUiState.getPollCardData();
            }
            case 10: {
                // (state.getValue()).getItem().getVoteData()
                NewsCardInfo newsCardInfo = (NewsCardInfo) state.getValue();
                // There are two null checks: a null card and a card with a null item both give
                // null instead of vote data.
                if (newsCardInfo == null) return null;
                NewsItemInfo item = newsCardInfo.getItem();
                return item == null ? null : item.getVoteData();
            }
            case 11: {
                // (state.getValue()).getWaitDoPreFling()  (Function0<Unit>)
                UltraSwipeRefreshState refreshState = (UltraSwipeRefreshState) state.getValue();
                // The pre-fling callback is optional. When it is null nothing runs, and in either
                // case Unit.INSTANCE is returned.
                Function0<Unit> preFling = refreshState.getWaitDoPreFling();
                if (preFling != null) preFling.invoke();
                return Unit.INSTANCE;
            }
            // Cases 12 to 17 cast without a null check, so a null state value throws
            // NullPointerException.
            case 12: {
                // (state.getValue()).getIsLandscapeOrientation()
                WebUiState webUi = (WebUiState) state.getValue();
                return webUi.getIsLandscapeOrientation();
            }
            case 13: {
                // (state.getValue()).getBottomNavColumnInfos().size()
                HomeUiState homeUi = (HomeUiState) state.getValue();
                return homeUi.getBottomNavColumnInfos().size();
            }
            case 14: {
                // (state.getValue()).isNewsColumnMenuViewVisible()
                HomeUiState homeUi = (HomeUiState) state.getValue();
                return homeUi.isNewsColumnMenuViewVisible();
            }
            case 15: {
                // (state.getValue()).getHasMoreData()
                VideoListUiState homeUi = (VideoListUiState) state.getValue();
                return homeUi.getHasMoreData();
            }
            case 16: {
                // (state.getValue()).getTargetPlayIndex()
                VideoListUiState homeUi = (VideoListUiState) state.getValue();
                return homeUi.getTargetPlayIndex();
            }
            case 17: {
                // (state.getValue()).getNewsColumnInfos().size()
                NewsColumnUiState uiState = (NewsColumnUiState) state.getValue();
                return uiState.getNewsColumnInfos().size();
            }
            case 18: {
                // ((Number) state.getValue()).intValue()
                Number n = (Number) state.getValue();
                // Accepts any Number and narrows it with intValue(); for example, a Long of 5
                // yields Integer 5.
                return n.intValue();
            }
            // Behaves exactly like case 11, under a separate classId.
            case 19: {
                // (state.getValue()).getWaitDoPreFling()  (Function0<Unit>)
                UltraSwipeRefreshState refreshState = (UltraSwipeRefreshState) state.getValue();
                Function0<Unit> preFling = refreshState.getWaitDoPreFling();
                if (preFling != null) preFling.invoke();
                return Unit.INSTANCE;
            }
            case 20: {
                // ((Boolean) state.getValue()).booleanValue()
                Boolean b = (Boolean) state.getValue();
                // booleanValue() throws NullPointerException when the state holds null; otherwise
                // the same boxed Boolean is returned.
                b.booleanValue();
                return b;
            }
            case 21: {
                // ((Boolean) state.getValue()).booleanValue()
                Boolean b = (Boolean) state.getValue();
                // Same as case 20: a null value throws, and anything else is returned as the
                // original boxed Boolean.
                b.booleanValue();
                return b;
            }
            default: {
                // SceneStateKt.a(...)
                return SceneStateKt.a(state);
            }
        }
    }
}
