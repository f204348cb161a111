/*
 * Renders a bookmark or reading-history page driven by BookmarkListViewModel. BookmarkPageView
 * records page timing, starts one fetch and hands the screen to LoaderLayout according to the
 * state's pageState. BookmarkListPageContentView, a separate public entry, lays out an optional
 * search row, the card list, a bottom edit toolbar and an alert dialog. Each part reads the same
 * uiState flow cast to BookmarkUiState. User actions reach the view model either by rewriting that
 * state directly or through action objects given a numeric selector. The card list turns stored
 * articles into decorated cards and adds a day header where the read day changes, except on page
 * index 1.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState
import com.zb.sph.zaobaochina.ui.page.common.AlertMessageDialogs
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import androidx.compose.foundation.clickable
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.CircleCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBox
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderLayout
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayout
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.core.objbox.table.DecoratedNewsCard
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BookmarkCallbacks
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import dimens.LocalDimens
import divider.cardDividerView
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme
import eventbus.LocalPageResultEventBus

/**
 * Lays out the page from the view model's state. The search row appears on page index 0 outside
 * edit mode, the card list fills the remaining height and the edit toolbar sits below it. The
 * alert dialog sits outside the Column and is composed whenever alertDialogVisible is true.
 */
@Composable
fun BookmarkListPageContentView(
    stack: NavBackStack<NavKey>,
    pageIndex: Int,
    viewModel: BookmarkListViewModel,
) {
    val scope = rememberCoroutineScope()
    // The State object itself, not its value, is handed to BookmarkListContent, which reads the
    // value there.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The cast throws a ClassCastException if the flow ever emits another state type, and every
    // branch below relies on BookmarkUiState fields.
    val state = uiState.value as BookmarkUiState
    val dimens = LocalDimens.current
    val colorPalette = LocalColorPalette.current
    val isDark = LocalUiUseDarkTheme.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Search entry, only on the first page and outside edit mode
        if (pageIndex == 0 && !state.isItemInEditMode) {
            // The whole padded, clipped bar is the tap target, and a tap runs
            // ArticleDetailNavAction on the back stack with the fixed argument 19.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .padding(dimens.pagePadding, dimens.spacingSmall)
                    .fillMaxWidth()
                    .heightIn(dimens.searchBarHeight)
                    .clip(RoundedCornerShape(dimens.cornerRadius))
                    .background(colorPalette.searchBarBackground)
                    .padding(horizontal = dimens.spacingMedium)
                    .clickable(
                        onClick = { ArticleDetailNavAction(stack, 19).invoke() },
                    )
            ) {
                // Read here so the hint below can derive its size from the user's typography
                // scale.
                val scaleType = LocalTypographyScaleType.current
                Image(
                    imageVector = ImageVector.vectorResource(
                        id = if (isDark) {
                            R.drawable.ic_search_search_bar_night
                        } else {
                            R.drawable.ic_search_search_bar
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimens.spacingSmall)
                        .size(dimens.spacingMedium),
                )
                // The scale is passed through clampToMedium rather than used as is.
                ZbText(
                    text = stringResource(R.string.news_search_page_editor_hint),
                    type = TypographyType.Body2,
                    scaleType = TypographyScaleType.clampToMedium(scaleType),
                    color = colorPalette.hintText,
                )
            }
        }

        // weight(1f) gives the list all the height left after the search row and the toolbar,
        // which keeps the toolbar at the bottom of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(colorPalette.pageBackground),
        ) {
            val listState = rememberUltraSwipeRefreshState()
            // As passed here, both pull-to-refresh and load-more are switched off. The onRefresh
            // lambda would launch refreshBookmarkPage on the composition's coroutine scope.
            SmartRefreshLayout(
                modifier = Modifier.matchParentSize(),
                state = listState,
                onRefresh = { scope.launch { refreshBookmarkPage(listState, viewModel, pageIndex) } },
                coroutineScope = scope,
                refreshEnabled = false,
                loadMoreEnabled = false,
            ) {
                BookmarkListContent(stack, viewModel, pageIndex, uiState)
            }
        }

        // The toolbar is always composed and animates itself in and out on isItemInEditMode.
        // Select-all goes to BookmarkDeduplicateAction with selector 0 and delete goes to
        // BookmarkRemoveAction with selector 0. The selected ids only decide whether delete is
        // usable and which count it shows.
        BottomToolbar(
            visible = state.isItemInEditMode,
            enabled = state.isAllSelected,
            list = state.selectedArticleIds,
            onAction = { BookmarkDeduplicateAction(viewModel, 0).invoke() },
            onDismiss = { BookmarkRemoveAction(viewModel, pageIndex, 0).invoke() },
        )
    }

    if (state.alertDialogVisible) {

        // cancelable takes alertDialogVisible, which is always true inside this branch. Confirm,
        // cancel and dismiss go to selectors 1, 1 on the remove action, and 3. The dialog stays
        // composed until the state's alertDialogVisible turns false.
        AlertMessageDialogs.showAlertMessageWithDefaults(
            cancelable = state.alertDialogVisible,
            title = stringResource(R.string.dialog_tip_alert_default_title),
            message = state.alertDialogText,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
            ),
            onConfirm = { BookmarkDeduplicateAction(viewModel, 1).invoke() },
            onCancel = { BookmarkRemoveAction(viewModel, pageIndex, 1).invoke() },
            onDismiss = { BookmarkDeduplicateAction(viewModel, 3).invoke() },
        )
    }
}

/**
 * The stored articles as "Standard" cards. Outside page 1 (the bookmarks) the cards are grouped
 * under the day they were read: a header stands on the first card of each day.
 */
@Composable
private fun BookmarkListContent(
    stack: NavBackStack<NavKey>,
    viewModel: BookmarkListViewModel,
    pageIndex: Int,
    uiState: State<*>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The caller passes a loosely typed State<*>, so this unchecked cast holds only while the flow
    // emits BookmarkUiState.
    @Suppress("UNCHECKED_CAST")
    val state = uiState as State<BookmarkUiState>
    // The detail page pages through the listed articles (one per document id), read when it opens.
    val articleListProvider = rememberUpdatedState {
        @Suppress("UNCHECKED_CAST")
        BookmarkDeduplicateAction(viewModel, 2).invoke() as List<NewsArticleListInfo>
    }
    // remember is keyed on stack and viewModel only, so scope, context and pageIndex are taken
    // from the composition that first builds the callbacks.
    val callbacks = remember(stack, viewModel) {
        BookmarkCallbacks(
            scope,
            stack,
            articleListProvider,
            { card ->
                // A card's own delete button removes just that article.
                with(viewModel) {
                    // The id is written to willDeleteArticleId before deleteBookmarks runs. A card
                    // whose article has no document id writes null.
                    updateUiState { (it as BookmarkUiState).copy(willDeleteArticleId = card.item?.articleData?.documentId) }
                }
                viewModel.deleteBookmarks(pageIndex)
            },
            { card, selected ->
                val articleId = card.item?.articleData?.documentId
                // Cards without a document id never change the selection.
                if (articleId != null) {
                    with(viewModel) {
                        updateUiState {
                            val current = it as BookmarkUiState
                            // Removing the id first and appending it only when selected keeps each
                            // id at most once, so repeated taps cannot inflate the count. Example:
                            // with 3 articles and [a, b] selected, selecting c gives [a, b, c] and
                            // isAllSelected true, and deselecting b then gives [a, c] and false.
                            val ids = current.selectedArticleIds.filter { id -> id != articleId } +
                                if (selected) listOf(articleId) else emptyList()
                            current.copy(
                                selectedArticleIds = ids,
                                isAllSelected = ids.size == current.newsDataList.size,
                            )
                        }
                    }
                }
            },
            context,
        )
    }
    // derivedStateOf makes readers recompose only when the first visible index changes, not on
    // every scroll offset change.
    val firstVisibleItemIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val showReadTimeHeaders = pageIndex != 1
    val bookmarks = state.value.newsDataList
    // Cards are rebuilt only when the article list or the header flag changes, so titles such as
    // today are fixed when the cards are built. Each card is compared only with the last dated
    // card before it. Example: days A, A, none, A, B put headers on the first and fifth cards, and
    // a day that recurs after another day gets a second header.
    val cards = remember(bookmarks, showReadTimeHeaders) {
        var lastDay: String? = null
        bookmarks.map { info ->
            val card = NewsCardInfo(layoutTypeNew = "Standard", item = NewsItemInfo(articleData = info))
            // Read times below 1e11 are in seconds; zero or none gives no header.
            val readTime = info.localReadTime?.takeIf { it > 0L }?.let { if (it < 100000000000L) it * 1000L else it }
            // Day keys use the device locale and default time zone, so the same read time can fall
            // on different days on differently configured devices.
            val day = readTime?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it)) }
            // day is non-null whenever readTime is, so the !! cannot throw here.
            val header = if (showReadTimeHeaders && readTime != null && day != lastDay) readDayTitle(context, readTime, day!!) else null
            // Undated cards leave lastDay untouched, so they do not split a run of the same day.
            if (day != null) lastDay = day
            DecoratedNewsCard(card, header)
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(0.dp),
    ) {
        // BookmarkListItemContent returns a content function, which is called here with the
        // LazyItemScope receiver and the row index.
        items(count = cards.size) { index ->
            BookmarkListItemContent(cards, pageIndex, listState, callbacks, state, firstVisibleItemIndex)(this, index)
        }
    }
}

/** "Today", "yesterday", or the date itself. */
private fun readDayTitle(context: Context, readTime: Long, day: String): String {
    // Formats now and now minus 24 hours with the same pattern as the day key and compares the
    // strings, so titles follow the same calendar days as the grouping. A day that matches neither
    // is returned as its yyyy-MM-dd key.
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val now = System.currentTimeMillis()
    return when (day) {
        format.format(Date(now)) -> context.getString(R.string.bookmark_page_date_today)
        format.format(Date(now - 24 * 60 * 60 * 1000L)) -> context.getString(R.string.bookmark_page_date_tomorrow)
        else -> day
    }
}

/**
 * Timing is tracked under the BookmarkListPage name. The state is collected only for pageState,
 * and the rendering of that state is left to LoaderLayout and BookmarkLoaderContent.
 */
@Composable
fun BookmarkPageView(
    modifier: Modifier,
    stack: NavBackStack<NavKey>,
    pageIndex: Int,
    viewModel: BookmarkListViewModel,
) {
    val resultBus = LocalPageResultEventBus.current
    // The same unchecked cast as on the content page, which fails if the flow emits another type.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value as BookmarkUiState

    PageTimingTracker(
        pageName = "BookmarkListPage",
        screenId = "BookmarkListPage",
        // Tags the screen as bookmark (page 1) or history.
        creatorPrepare = {
            val name = if (pageIndex == 1) ScreenName.BOOKMARK else ScreenName.HISTORY
            it.setSection(name.value)
            it.setLevel2SiteName(name.value)
        },
    )

    // Keyed on Unit, so the fetch runs once per entry into composition. A later pageIndex or
    // viewModel at the same call site does not fetch again.
    LaunchedEffect(Unit) {
        fetchBookmarkPage(viewModel, pageIndex)
    }

    val pageState: LoadState = state.pageState
    // The content is built by BookmarkLoaderContent with the back stack, page index, view model
    // and the page result event bus as its actions.
    LoaderLayout(
        modifier = modifier
            .fillMaxSize()
            .background(LocalColorPalette.current.pageBackground),
        loadState = pageState,
        alignment = null,
        content = BookmarkLoaderContent(
            backStack = stack,
            pageIndex = pageIndex,
            viewModel = viewModel,
            actions = resultBus,
        ),
    )
}

/**
 * enabled only drives the select-all check mark, while list decides whether delete is usable and
 * which count it shows. onAction fires on the select-all row and onDismiss fires on the delete
 * button. Every parameter except visible defaults to an inert toolbar.
 */
@Composable
fun BottomToolbar(
    visible: Boolean,
    enabled: Boolean = false,
    list: List<Any> = emptyList(),
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The slide offset lambdas return the full height, so the bar enters from below its own bottom
    // edge and leaves the same way, over 300 ms with no delay.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        enter = slideInVertically(tween(300, 0)) { it },
        exit = slideOutVertically(tween(300, 0)) { it },
    ) {
        val dimens = LocalDimens.current
        val colors = LocalColorPalette.current
        val dividerColor = colors.dividerColor()
        val hasSelection = list.isNotEmpty()
        // A divider along the top edge separates the toolbar from the list.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surfaceColor())
                .drawWithContent {
                    drawContent()
                    // Drawn after the content at y = 0 across the full width, with the dimens
                    // border width converted to pixels as the stroke.
                    drawLine(dividerColor, Offset.Zero, Offset(size.width, 0f), dimens.borderWidth().toPx())
                }
                .padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Select all: the check mark shows only when every item is selected.
            Row(
                modifier = Modifier.clickable { onAction() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ZbCheckBox(
                    modifier = Modifier
                        .padding(end = dimens.itemPadding)
                        .size(dimens.iconSize()),
                    style = CircleCheckStyle.INSTANCE,
                    checked = enabled,
                )
                ZbText(
                    text = stringResource(R.string.bookmark_page_btn_select_all),
                    type = TypographyType.Body2,
                    color = colors.textPrimary(),
                )
            }
            // The weighted spacer pushes the delete button to the end of the row.
            Spacer(Modifier.weight(1f))
            // The delete button works only while something is selected; otherwise its border and
            // text are dimmed to 0.4 alpha.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier
                    .wrapContentSize()
                    .heightIn(min = dimens.buttonMinHeight()),
                enabled = hasSelection,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = colors.accentColor,
                    disabledContentColor = colors.accentColor.copy(alpha = 0.4f),
                ),
                border = BorderStroke(
                    dimens.borderWidth(),
                    colors.accentColor.copy(alpha = if (hasSelection) 1f else 0.4f),
                ),
                contentPadding = PaddingValues(horizontal = dimens.buttonHorizontalPadding()),
            ) {
                ZbText(
                    text = if (hasSelection) {
                        // With 3 selected ids the label is the count form filled with 3, and with
                        // none it is the plain delete label.
                        stringResource(R.string.bookmark_page_btn_delete_with_count, list.size)
                    } else {
                        stringResource(R.string.bookmark_page_btn_delete)
                    },
                    type = TypographyType.Body2,
                    color = LocalContentColor.current,
                )
            }
        }
    }
}
/**
 * Draws a 1-wide card divider only when showDivider is false, then the title as medium-weight
 * SubHeader2 with the scale passed through normalizeScale. The title is padded with the normal
 * spacing on both sides, medium spacing above and small spacing below.
 */
@Composable
fun HistoryDateHeaderView(text: String, showDivider: Boolean) {
    val scaleType = LocalTypographyScaleType.current
    if (!showDivider) {
        cardDividerView(
            config = BorderConfig(width = 1),
            horizontalPadding = LocalDimens.current.normalSpacing(),
        )
    }
    ZbText(
        text = text,
        type = TypographyType.SubHeader2,
        scaleType = TypographyScaleType.normalizeScale(scaleType),
        color = LocalColorPalette.current.headerText,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = LocalDimens.current.normalSpacing(),
                top = LocalDimens.current.spacingMedium,
                end = LocalDimens.current.normalSpacing(),
                bottom = LocalDimens.current.spacingSmall,
            ),
    )
}
