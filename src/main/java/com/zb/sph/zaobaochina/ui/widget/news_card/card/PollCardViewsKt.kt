package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

/**
 * cardKey may be null, and location defaults to the news list.
 */
@Composable
fun PollCardView(
    modifier: Modifier,
    info: BorderInfo?,
    voteInfo: VoteDataInfo,
    cardKey: String? = null,
    newsCardInfo: NewsCardInfo?,
    location: DisplayLocation = DisplayLocation.NewsList,
    onVoteStart: () -> Unit = {},
    onVoteComplete: (String) -> Unit = {},
    onVoteLinkButtonClick: (String, String?) -> Unit,
    onVoteTitleClick: (String, String) -> Unit,
    onVoteExtLinkClick: (String, String?) -> Unit,
) {
    val context = LocalContext.current
    val isInspection = LocalInspectionMode.current
    val currentOnVoteStart by rememberUpdatedState(onVoteStart)
    val currentOnVoteComplete by rememberUpdatedState(onVoteComplete)
    val currentOnVoteLinkButtonClick by rememberUpdatedState(onVoteLinkButtonClick)
    val currentOnVoteTitleClick by rememberUpdatedState(onVoteTitleClick)
    val currentOnVoteExtLinkClick by rememberUpdatedState(onVoteExtLinkClick)
    // The delegates read the callbacks' current values, so these keys change with each new lambda
    // instance from the caller and rebuild the handler.
    val eventHandler: VotePollViewEventHandler = remember(
        context,
        newsCardInfo,
        currentOnVoteStart,
        currentOnVoteComplete,
        currentOnVoteTitleClick,
        currentOnVoteExtLinkClick,
        currentOnVoteLinkButtonClick,
    ) {
        // In inspection mode, such as an IDE preview, a no-op handler is used, so events don't
        // reach the context-based handler.
        if (isInspection) {
            NoOpVotePollEventHandler()
        } else {
            VotePollEventHandler(
                context = context,
                onVoteComplete = currentOnVoteComplete,
                newsCardInfo = newsCardInfo,
                onVoteTitleClick = currentOnVoteTitleClick,
                onVoteExtLinkClick = currentOnVoteExtLinkClick,
                onVoteLinkButtonClick = currentOnVoteLinkButtonClick,
            )
        }
    }
    val pageType = newsCardInfo?.item?.pageType
    // Saveable poll state is tied to pageType and voteInfo. pageType is null when newsCardInfo or
    // its item is null.
    val voteViewState = rememberVotePollViewSaveableState(
        pageType = pageType,
        voteInfo = voteInfo,
    )
    // Runs again whenever cardKey or the state object changes, restoring saved poll state for that
    // card. A null cardKey is passed through as is.
    LaunchedEffect(key1 = cardKey, key2 = voteViewState) {
        voteViewState.restoreVotePollViewState(cardKey = cardKey)
    }
    // hashCode is null when newsCardInfo is null. A null border info yields no border.
    VotePollView(
        modifier = Modifier
            .applyTestTag(
                tag = "poll_card_view",
            )
            .then(other = modifier),
        hashCode = newsCardInfo?.cardHash,
        isNews = true,
        useDarkTheme = LocalUiUseDarkTheme.current,
        borderInfo = info?.let { border ->
            border.toVoteViewBorderInfo()
        },
        paddingHorizontal = getNewsListHorizontalPadding(),
        pageType = pageType,
        voteInfo = voteInfo,
        location = location,
        voteViewState = voteViewState,
        eventHandler = eventHandler,
    )
}
