/*
 * Shows a vote poll inside a news list by wrapping the library's VotePollView. The composable
 * builds an event handler and a saveable view state. The handler is a default one in inspection
 * mode, or else one bound to the context, the card info and the caller's four callbacks. The state
 * comes from the card's page type and the initial poll data. Both go to the view together with the
 * dark-theme flag, the border and the display location.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation
import com.sg.selsadex.zb.vote.view.VotePollView
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler
import com.sg.selsadex.zb.vote.view.rememberVotePollViewSaveableState
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollEventHandler
import app.theme.LocalUiUseDarkTheme

@Composable
fun PollCardView(
    modifier: Modifier,
    info: BorderInfo?,
    voteInfo: VoteDataInfo?,
    cardKey: String? = null,
    newsCardInfo: NewsCardInfo?,
    location: DisplayLocation = DisplayLocation.NewsList,
    onVoteComplete: (Boolean) -> Unit = {},
    onVoteLinkButtonClick: (VoteDataInfo?, String?) -> Unit,
    onVoteTitleClick: (VoteDataInfo?, String?) -> Unit,
    onVoteExtLinkClick: (VoteDataInfo?, String?) -> Unit,
) {
    val context = LocalContext.current
    // Not a remember key, so a change to this flag alone does not swap the handler.
    val isInspection = LocalInspectionMode.current
    // Each delegate reads the latest lambda; because the remember keys below read these values, a
    // new lambda from the caller also rebuilds the handler.
    val currentOnVoteComplete by rememberUpdatedState(onVoteComplete)
    val currentOnVoteLinkButtonClick by rememberUpdatedState(onVoteLinkButtonClick)
    val currentOnVoteTitleClick by rememberUpdatedState(onVoteTitleClick)
    val currentOnVoteExtLinkClick by rememberUpdatedState(onVoteExtLinkClick)
    val eventHandler: VotePollViewEventHandler = remember(
        context,
        newsCardInfo,
        currentOnVoteComplete,
        currentOnVoteTitleClick,
        currentOnVoteExtLinkClick,
        currentOnVoteLinkButtonClick,
    ) {
        // In inspection mode, such as an IDE preview, the handler with only the default handling
        // is used, so events don't reach the context-based handler.
        if (isInspection) {
            // Fully qualified to pick the argument-free VotePollEventHandler of this package, not
            // the imported class of the event package used in the else branch.
            com.zb.sph.zaobaochina.ui.widget.news_card.card.VotePollEventHandler()
        } else {
            // Java parameter order: completion, card, title click, external link, link button.
            VotePollEventHandler(
                context,
                currentOnVoteComplete,
                newsCardInfo,
                currentOnVoteTitleClick,
                currentOnVoteExtLinkClick,
                currentOnVoteLinkButtonClick,
            )
        }
    }
    // Null when newsCardInfo or its item is null; the same value goes to the saved state and to
    // the view.
    val pageType = newsCardInfo?.item?.pageType
    // Made from the same pageType and voteInfo given to VotePollView, so state and view start from
    // one set of data.
    val voteViewState = rememberVotePollViewSaveableState(
        pageType = pageType,
        initialContentData = voteInfo,
    )
    // cardKey is the view's unique key: a new key reloads the poll for that card. A null border
    // info yields no border.
    VotePollView(
        modifier = Modifier
            .applyTestTag(
                text = "poll_card_view",
            )
            .then(other = modifier)
            .padding(horizontal = getNewsListHorizontalPadding()),
        uniqueKey = cardKey,
        darkTheme = LocalUiUseDarkTheme.current,
        pollCardViewBorder = info?.let { border ->
            border.toVoteViewBorderInfo()
        },
        pageType = pageType,
        initialContentData = voteInfo,
        displayLocation = location,
        state = voteViewState,
        handler = eventHandler,
    )
}
