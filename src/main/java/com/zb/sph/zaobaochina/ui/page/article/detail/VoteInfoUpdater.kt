/*
 * Turns vote poll clicks into news-card events. Each branch builds a copy of the current news card
 * whose item carries the given vote data and the article converted by toArticleDataInfo. It then
 * dispatches that copy along with the card hierarchy `cardRef`. Kind 0 sends a link-button click,
 * kind 1 a title click, and any other kind an external-link click.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.State
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollExtLinkClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollLinkButtonClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollTitleClick

internal class VoteInfoUpdater(
    private val dispatcher: NewsCardEventHandler,
    private val cardRef: RootItem,
    private val newsState: State<NewsCardInfo?>,
    private val articleState: State<ArticleDetailInfo?>,
    private val kind: Int,
) : (VoteDataInfo?, String?) -> Unit {
    /**
     * The second string argument is not used by any branch.
     */
    override fun invoke(
        input: VoteDataInfo?,
        input2: String?
    ): Unit = when (kind) {
        0 -> {
            // Because `copy` is used, the states' own values are not modified. A null news state
            // gives null data, and a null item stays null, so the event can carry no vote data at
            // all.
            val value1 = newsState.value?.let { state ->
                state.copy(
                    item = state.item?.let { item ->
                        item.copy(
                            voteData = input,
                            articleData = articleState.value?.toArticleDataInfo()
                        )
                    }
                )
            }
            // The event is dispatched even when the data is null, and null is passed as the second
            // argument.
            dispatcher.handleEvent(
                VotePollLinkButtonClick(data = value1, hierarchy = cardRef),
                null
            )
        }

        1 -> {
            val value2 = newsState.value?.let { state ->
                state.copy(
                    item = state.item?.let { item ->
                        item.copy(
                            voteData = input,
                            articleData = articleState.value?.toArticleDataInfo()
                        )
                    }
                )
            }
            dispatcher.handleEvent(
                VotePollTitleClick(data = value2, hierarchy = cardRef),
                null
            )
        }

        else -> {
            val value = newsState.value?.let { state ->
                state.copy(
                    item = state.item?.let { item ->
                        item.copy(
                            voteData = input,
                            articleData = articleState.value?.toArticleDataInfo()
                        )
                    }
                )
            }
            // The vote data can be null here too. In that case the copied item's `voteData` is set
            // to null rather than left as it was.
            dispatcher.handleEvent(
                VotePollExtLinkClick(data = value, hierarchy = cardRef),
                null
            )
        }
    }
}
