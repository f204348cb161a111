/*
 * Shows the user's feedback history as a paged list whose entries each open a detail page.
 * FeedbackHistoryPage collects the view model's UI state and picks one of three views from it: a
 * shimmer until the first page is initialized, a centered message when the list is empty, or a
 * LazyColumn whose rows come from FeedbackListItemContent. The first page is requested once on
 * entry. A further page is requested when the last row is composed while hasMoreData holds.
 * FeedbackHistoryItemView draws one entry: its text with an optional badge dot, the last reply if
 * any, the type name and time, and an optional divider below.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.ZbTopAppBar
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import com.zb.sph.zaobaochina.ui.widget.shimmer.ShimmerFeedbackHistoryListView
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

/**
 * 反馈记录页面：分页列出用户提交过的反馈，点击进入反馈详情
 */
@Composable
fun FeedbackHistoryPage(stack: NavBackStack<NavKey>) {
    val isDarkTheme = LocalUiUseDarkTheme.current
    val viewModel: FeedbackHistoryViewModel = hiltViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The cast
    // requires every emitted value to be a FeedbackHistoryUiState; any other type throws
    // ClassCastException.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value as FeedbackHistoryUiState

    // System back and the toolbar's back button both just pop the top route, so the page is left
    // the same way either way.
    BackHandler {
        stack.removeLastOrNull()
    }
    PageTimingTracker(
        pageName = "FeedbackHistoryPage",
        screenId = "FeedbackHistoryPage",
    )
    // Both arguments are true in the light theme and false in the dark theme.
    applySystemBarConfig(!isDarkTheme, !isDarkTheme)

    // The first page loads once; later pages load when the list reaches its end.
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, this effect runs once per view model instance, not on each state
        // change. The isInitialized check skips the request when the view model already holds
        // data.
        if (!uiState.isInitialized) viewModel.loadFeedbackPage(isLoadMore = false)
    }

    Scaffold(
        topBar = {
            ZbTopAppBar(
                title = stringResource(R.string.feedback_history_page_title),
                onBackClick = { stack.removeLastOrNull() },
            )
        },
        containerColor = LocalColorPallet.current.background,
    ) { paddingValues ->
        val modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
        // Order matters: isInitialized is checked first, so an empty list before the first load
        // shows the shimmer rather than the no-data message.
        when {
            // Nothing loaded yet: the list's placeholder.
            !uiState.isInitialized -> Box(modifier) { ShimmerFeedbackHistoryListView() }
            uiState.feedbackList.isEmpty() -> Box(modifier, contentAlignment = Alignment.Center) {
                ZbText(
                    text = stringResource(R.string.feedback_history_page_no_data_message),
                    color = LocalColorPallet.current.textSecondary,
                )
            }
            else -> LazyColumn(modifier) {
                // The item lambda ignores the element and rereads uiState.feedbackList by index. A
                // click hands the view model the stack, the item's index and its info.
                itemsIndexed(uiState.feedbackList) { index, _ ->
                    FeedbackListItemContent(uiState.feedbackList, uiState) { itemIndex, info ->
                        viewModel.startFeedbackDetailInfoPageForResult(stack, itemIndex, info)
                    }.invoke(this, index)
                    // Only the last row starts a load, and only while hasMoreData is true.
                    if (index == uiState.feedbackList.lastIndex && uiState.hasMoreData) {
                        // Keyed on queryPage, the effect does not repeat on recompositions of the
                        // last row. It runs again only when queryPage changes or when that row
                        // leaves and re-enters composition.
                        LaunchedEffect(uiState.queryPage) { viewModel.loadFeedbackPage(isLoadMore = true) }
                    }
                }
            }
        }
    }
}

/**
 * 反馈记录条目：反馈内容、类型与时间，最后一条回复，未读时带红点
 */
@Composable
fun FeedbackHistoryItemView(
    modifier: Modifier?,
    feedbackInfo: String?,
    isRead: Boolean,
    replayText: FeedbackReplyInfo?,
    time: String?,
    feedbackTypeName: String,
    showDivider: Boolean,
    feedbackItemClickAction: () -> Any?,
) {
    val dimens = LocalDimens.current
    val colors = LocalColorPallet.current
    // A null modifier falls back to a plain Modifier. The whole column is the click target, and
    // spacedBy puts smallPadding between its rows.
    Column(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .clickable { feedbackItemClickAction() }
            .padding(horizontal = dimens.contentPadding, vertical = dimens.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(dimens.smallPadding()),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text the width the dot leaves free, with at most two lines.
            ZbText(
                text = feedbackInfo.orEmpty(),
                modifier = Modifier.weight(1f),
                type = TypographyType.Body2,
                color = colors.textPrimary,
                maxLines = 2,
            )
            // isRead carries hasUnReadMsg: the dot marks replies not read yet.
            if (isRead) {
                Box(
                    Modifier
                        .padding(start = dimens.smallPadding())
                        .size(dimens.smallPadding())
                        .background(colors.badge, CircleShape)
                )
            }
        }
        // With no reply the line is left out entirely rather than shown blank.
        if (replayText != null) {
            // An image reply reads as "[图片]".
            val reply = replayText.contentRiskInfo?.checkContent
                ?: stringResource(R.string.feedback_history_page_img_feedback_reply)
            ZbText(text = reply, type = TypographyType.Label4, color = colors.textSecondary, maxLines = 1)
        }
        Row {
            // The type name takes the remaining width, so the time sits at the right edge.
            ZbText(
                text = feedbackTypeName,
                modifier = Modifier.weight(1f),
                type = TypographyType.Label4,
                color = colors.textSecondary,
            )
            ZbText(text = time.orEmpty(), type = TypographyType.Label4, color = colors.textSecondary)
        }
    }
    // The divider is drawn after the Column, outside its padding and click area, and is inset by
    // contentPadding on both sides.
    if (showDivider) {
        Box(
            Modifier
                .padding(horizontal = dimens.contentPadding)
                .fillMaxWidth()
                .height(dimens.dividerHeight)
                .background(colors.divider)
        )
    }
}
