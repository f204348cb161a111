/*
 * Renders a poll card through the PollCard composable and turns its three click callbacks into
 * VotePollLinkButtonClick, VotePollExtLinkClick and VotePollTitleClick events. Each event carries
 * a copy of the card data whose item holds the vote data that the callback reported, and the
 * unchanged NewsCardItem as its hierarchy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.PollCardView as PollCard
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollExtLinkClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollLinkButtonClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollTitleClick

class PollCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    /**
     * position, isScrolling, showBorder and extras are not used, and nothing is emitted when
     * onEvent is null.
     */
    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?,
    ) {
        // The border comes from layout?.border and the starting vote data from item?.voteData, and
        // either may be null. Each callback ignores its second argument. If cardItemData.item is
        // null, the ?.copy yields null, so the event's item stays null and the reported vote data
        // is not carried. No cardStyle is applied here: the modifier is only the test tag followed
        // by the caller's modifier.
        PollCard(
            modifier = Modifier.applyTestTag(cardItemData.testId).then(modifier),
            info = cardItemData.layout?.border,
            voteInfo = cardItemData.item?.voteData,
            cardKey = cardItemData.cardHash,
            newsCardInfo = cardItemData,
            onVoteLinkButtonClick = { voteDataInfo, _ ->
                onEvent?.invoke(
                    VotePollLinkButtonClick(
                        data = cardItemData.copy(
                            item = cardItemData.item?.copy(voteData = voteDataInfo)
                        ),
                        hierarchy = item,
                    )
                )
            },
            onVoteExtLinkClick = { data, _ ->
                onEvent?.invoke(
                    VotePollExtLinkClick(
                        data = cardItemData.copy(
                            item = cardItemData.item?.copy(voteData = data)
                        ),
                        hierarchy = item,
                    )
                )
            },
            onVoteTitleClick = { data, _ ->
                onEvent?.invoke(
                    VotePollTitleClick(
                        data = cardItemData.copy(
                            item = cardItemData.item?.copy(voteData = data)
                        ),
                        hierarchy = item,
                    )
                )
            },
        )
    }
}
