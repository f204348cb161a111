/*
 * Builds two composable page bodies as function objects. TempLambda lays out the news list inside
 * a Box. It remembers a coroutine scope, a swipe refresh state and a derived item count, and
 * restores the saved list position from uiState. It then hands the same refresh state, list state
 * and coroutine scope both to the refresh and load-more handlers and to NewsListItemsLambda, which
 * draws the content. FaqPageContentLambda lays out a question page: a scrollable column with two
 * question sections split by a divider, above a fixed row holding a submit button and a text
 * button.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.LocalColorPallet as LocalAppColors
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.AppButton
import com.cyletor.theme.ui.base.AppTextButton
import com.cyletor.theme.ui.base.ButtonSize
import com.cyletor.theme.ui.base.PrimaryButtonType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.container.RefreshLoadMoreContainer
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqButtonContentLambda
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqItemLambda
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqQuestionSection
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.utils.view.contentInsetsPadding
import dimens.LocalDimens as LocalSpacing

class TempLambda(
    private val uiState: State<NewsListUiState>,
    private val backStack: NavBackStack<NavKey>,
    private val pageTemplateExtraParams: PageTemplateExtraParams,
    private val tabItemType: PageTemplateType,
    private val viewModel: NewsListViewModel,
    private val contentView: (Any?, Any?, Any?) -> Any?,
    private val tabMenuView: (Any?, Any?, Any?) -> Any?,
    private val noScrollVertical: Boolean,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        // The scope lives as long as this composition, so coroutines started by load-more or the
        // list items are cancelled when the page leaves it.
        val coroutineScope = rememberCoroutineScope()
        val refreshState = rememberUltraSwipeRefreshState()
        // Created once, since remember has no keys; the derived value recomputes only when state
        // read inside it changes, and reading itemCount.value below makes this body recompose with
        // it.
        val itemCount = remember { derivedStateOf(NewsListStateLambda(tabMenuView, uiState, 1)) }
        // Clamp the saved scroll position to the current item count
        val savedIndex = uiState.value.firstVisibleItemIndex
        val maxIndex = itemCount.value - 1
        // coerceIn throws when the lower bound exceeds the upper, so an empty list (maxIndex -1)
        // uses the range 0..0; a saved index of 12 with 5 items gives 4.
        val firstIndex = savedIndex.coerceIn(0, if (maxIndex < 0) 0 else maxIndex)
        val savedOffset = uiState.value.firstVisibleItemScrollOffset
        // A negative saved offset becomes 0; both values only seed the state on first composition,
        // so later changes in uiState do not move the list.
        val lazyListState = rememberLazyListState(firstIndex, if (savedOffset < 0) 0 else savedOffset)
        // align is only available in BoxScope, hence the with(scope); the list is anchored top
        // center, then padded by content insets and stretched to fill.
        val modifier = with(scope) { Modifier.align(Alignment.TopCenter) }
            .contentInsetsPadding()
            .fillMaxSize()
        val isRefreshing = uiState.value.isRefreshing
        // Each handler is rebuilt only when one of its keys changes; the two calls differ in their
        // captured values and in the trailing 0 or 1.
        val onRefresh = remember(refreshState, contentView, tabItemType, viewModel) {
            NewsListActionLambda(refreshState, contentView, tabItemType, viewModel, 0)
        }
        val onLoadMore = remember(refreshState, contentView, coroutineScope, lazyListState) {
            NewsListActionLambda(refreshState, contentView, coroutineScope, lazyListState, 1)
        }
        // The content object is built anew on each recomposition and shares refreshState,
        // lazyListState and coroutineScope with the handlers, so refresh, load-more and the list
        // all act on the same state.
        RefreshLoadMoreContainer(
            modifier = modifier,
            state = refreshState,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            isRefreshing = isRefreshing,
            content = NewsListItemsLambda(
                pageTemplateExtraParams,
                backStack,
                tabItemType,
                viewModel,
                lazyListState,
                noScrollVertical,
                uiState,
                contentView,
                refreshState,
                coroutineScope,
                tabMenuView,
            ),
        )
    }
}

/**
 * Applies the PaddingValues it is given to its outer column; the question and feedback lists are
 * untyped and passed through as they are.
 */
class FaqPageContentLambda(
    private val questions: List<*>,
    private val feedbackTypes: List<*>,
    private val onQuestionClick: (Any?) -> Any?,
    private val onFeedbackChange: (Any?, Any?) -> Any?,
    private val onFeedbackSelect: (Any?, Any?) -> Any?,
    private val onSubmitClick: () -> Unit,
    private val onOtherQuestionsClick: () -> Unit,
    private val submitEnabled: Boolean,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        val spacing = LocalSpacing.current
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // weight(1f) gives this column all the height left after the button row, keeping the
            // buttons at the bottom; the padding comes after verticalScroll, so it lies inside the
            // scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = spacing.contentPaddingVertical)
            ) {
                FaqQuestionSection(
                    title = stringResource(R.string.faq_feedback_page_question_title),
                    items = questions,
                    itemContent = FaqItemLambda(1, questions, onQuestionClick),
                )
                HorizontalDivider(
                    thickness = spacing.dividerThickness,
                    color = LocalAppColors.current.divider,
                )
                // Same section composable as above, but given the feedback types and a
                // FaqItemLambda built with 0 and the two feedback callbacks instead of the
                // question list and click handler.
                FaqQuestionSection(
                    modifier = Modifier.padding(top = spacing.spacingMedium),
                    title = stringResource(R.string.faq_feedback_page_title),
                    items = feedbackTypes,
                    itemContent = FaqItemLambda(0, onFeedbackSelect, onFeedbackChange),
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.spacingMedium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons use the same Large size and are centred in the row with a small
                // spacer between them.
                val size = ButtonSize.Large
                AppButton(
                    Modifier.withTestTag("btn_submit_feedback"),
                    PrimaryButtonType,
                    size,
                    null,
                    onSubmitClick,
                    FaqButtonContentLambda(spacing, submitEnabled),
                )
                Spacer(Modifier.width(spacing.spacingSmall))
                AppTextButton(
                    Modifier.withTestTag("btn_show_other_question"),
                    null,
                    size,
                    null,
                    null,
                    stringResource(R.string.faq_feedback_page_other_questions),
                    null,
                    TypographyType.Button1,
                    null,
                    false,
                    onOtherQuestionsClick,
                )
            }
        }
    }
}
