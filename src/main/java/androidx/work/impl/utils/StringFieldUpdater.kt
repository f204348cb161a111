package androidx.work.impl.utils

import app.analytics3.StatisticsEvent
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerUiState
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.page.search.NewsSearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleState
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState
import app.tracking3.AnalyticsParamsImpl
import trackinfo.ShareTrackInfo

/**
 * b is passed to every case and a picks the case. Any a outside 0..12 takes the last case, which
 * does the same as case 12. Cases 0 and 1 belonged to WorkManager code merged into this class;
 * none is used here.
 */
class StringFieldUpdater(@JvmField val b : String, @JvmField val a : Int) : Function1<Any, Any> {

    override fun invoke(p1 : Any) : Any = when(a) {
        0, 1 -> throw IllegalArgumentException("StringFieldUpdater case $a")
        2 -> (p1 as MiniPlayerUiState).copy(coverUrl = b)
        3 -> {
            (p1 as AnalyticsParamsImpl).put("source_scene_id", b)
            // Cases that only mutate p1 return Unit so the result still fits Any.
            Unit
        }
        4 -> (p1 as ArticleState).copy(title = b)
        5 -> {
            (p1 as ShareTrackInfo).apply {
                setScreenName(ScreenName.WEBPAGE.value)
                // this@StringFieldUpdater makes b refer to this object's string rather than any b
                // visible on the receiver inside apply.
                put("content", this@StringFieldUpdater.b)
                setContentType(ShareContentType.Link.value)
                setStatus("success")
            }
            Unit
        }
        6 -> (p1 as WebUiState).copy(title = b)
        7 -> {
            (p1 as ShareTrackInfo).apply {
                setScreenName(ScreenName.WEBPAGE.value)
                put("content", this@StringFieldUpdater.b)
                setContentType(ShareContentType.Link.value)
                setStatus("success")
            }
            Unit
        }
        8 -> (p1 as HomeUiState).let {
            // The pending deeplink is consumed only when it matches the given id; otherwise it is dropped
            it.copy(
                deeplinkCmdData = it.deeplinkCmdData?.takeIf { data ->
                    data.id == b
                }?.apply {
                    // When the ids differ, the copy gets a null deeplinkCmdData.
                    isConsumed = true
                }
            )
        }
        9 -> (p1 as HomeMineUiState).copy(versionName = b)
        10 -> (p1 as HistorySearchUiState).let {
            it.copy(
                searchKeyword = b,
                resultList = it.allBookmarks.filter {
                    // Null headlines never match. The match ignores case, so "abc" matches "ABC
                    // News". An empty b matches every non-null headline.
                    it.headline?.contains(b, ignoreCase = true) == true
                },
                displayMode = HistorySearchDisplayMode.Result
            )
        }
        // The request id comes from the clock on each call, so repeating the same keyword still
        // gives a new searchRequestId.
        11 -> (p1 as SearchUiState).copy(
            searchResultPageState = LoadState.Loading,
            searchKeyword = b,
            autoSearchKeyword = b,
            searchRequestId = System.currentTimeMillis(),
            displayMode = NewsSearchDisplayMode.SearchResult
        )
        12 -> {
            (p1 as StatisticsEvent).setClickLabel(b)
            Unit
        }
        else -> {
            (p1 as StatisticsEvent).setClickLabel(b)
            Unit
        }
    }

}
