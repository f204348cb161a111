/*
 * Holds the home news feed's screen state as an immutable data class: scroll position, load and
 * refresh flags, the card list with its selection and edit mode, and extra data. Updates are made
 * by copy, as HomeStateReducer does when it sets pageState to Loading. findPollCard looks up the
 * first poll card in the current list, and toString prints every field under the name UIState.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType

data class NewsListUiState(
    /**
     * フィードの現在の最上部のインデックス
     */
    val firstVisibleItemIndex: Int,

    /**
     * フィードの最上部のオフセット
     */
    val firstVisibleItemOffset: Int,

    /**
     * データは一度しかない flag
     */
    val onlyOnePageData: Boolean,

    /**
     *　UI の RefreshData が trigger されるかどうか　flag
     */
    val isTriggerRefreshData: Boolean,

    /**
     * player の Index 情報
     */
    val targetPlayIndex: Int?,

    val hasMoreData: Boolean,

    val dataLoadResult: DataLoadResult?,

    val pageState: LoadState,

    /**
     * ニュースリストが編集モードにあるかどうかのフラグ
     */
    val newsCardInEditMode: Boolean,

    /**
     * ニュースリストの表示用データリスト
     */
    val newsCardList: List<NewsCardInfo>,

    /**
     * ニュースリスト更新日時
     */
    val newsCardListRefreshTime: Long,

    /**
     * 選択されたニュースカードリスト
     */
    val selectedNewsCardList: List<NewsCardInfo>,

    val extrasData: Map<String, Any?>
) : ViewModelMarker {

    /**
     * 最初の Poll カードのインデックスとデータ。見つからない場合は -1 と null。
     */
    fun findPollCard(): Pair<Int, NewsCardInfo?> {
        // indexOfFirst yields -1 when no card is a poll, which fails the range check below.
        val firstIndex = newsCardList.indexOfFirst { it.getNewsCardType() == NewsCardType.Poll }
        // For [article, poll, poll] the index is 1, so the pair is 1 and the second card; an empty
        // list gives -1 and null.
        val exist = firstIndex in newsCardList.indices
        return (if (exist) firstIndex else -1) to (if (exist) newsCardList[firstIndex] else null)
    }

    /**
     * Replaces the generated toString with one headed "UIState"; all 13 fields are printed, and
     * the two card lists in full, so the text grows with the feed.
     */
    override fun toString(): String =
        "UIState(firstVisibleItemIndex=$firstVisibleItemIndex, firstVisibleItemOffset=$firstVisibleItemOffset" +
            ", onlyOnePageData=$onlyOnePageData, isTriggerRefreshData=$isTriggerRefreshData" +
            ", targetPlayIndex=$targetPlayIndex, hasMoreData=$hasMoreData, dataLoadResult=$dataLoadResult" +
            ", pageState=$pageState, newsCardInEditMode=$newsCardInEditMode, newsCardList=$newsCardList" +
            ", newsCardListRefreshTime=$newsCardListRefreshTime, selectedNewsCardList=$selectedNewsCardList" +
            ", extrasData=$extrasData)"
}
