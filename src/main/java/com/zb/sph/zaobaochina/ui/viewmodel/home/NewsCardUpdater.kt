/*
 * Replaces one card in the news list with a refreshed copy, as a function from the old
 * NewsListUiState to a new one. The card at index gets a new random cardHash, so the copy differs
 * from the old card even when nothing else changed. Its item gets a fresh VoteDataInfo holding
 * only the item's pollId.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import java.util.UUID

class NewsCardUpdater(
    private val newsCard: NewsCardInfo?,
    private val index: Int,
    val mode: Int
): (NewsListUiState) -> NewsListUiState {

    override fun invoke(oldUiState: NewsListUiState): NewsListUiState {
        return when (mode) {
            // The list is copied before set, so the old state's list stays unchanged. A null
            // newsCard leaves the copy as it was, and an index outside the list makes set throw
            // IndexOutOfBoundsException.
            0 -> {
                oldUiState.copy(
                    newsCardList = oldUiState.newsCardList.toMutableList().apply {
                        // newsCard.item and it.item are the same item, so the vote id comes from
                        // the card's own poll id; if item is null, only the hash changes.
                        newsCard?.also {
                            set(
                                index,
                                it.copy(
                                    cardHash = UUID.randomUUID().toString(),
                                    item = it.item?.copy(
                                        voteData = VoteDataInfo(id = newsCard.item?.pollId)
                                    )
                                )
                            )
                        }
                    }
                )
            }
            else -> {
                // This branch builds the same replacement as mode 0.
                oldUiState.copy(
                    newsCardList = oldUiState.newsCardList.toMutableList().apply {
                        newsCard?.also {
                            set(
                                index,
                                it.copy(
                                    cardHash = UUID.randomUUID().toString(),
                                    item = it.item?.copy(
                                        voteData = VoteDataInfo(id = newsCard.item?.pollId)
                                    )
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}
