/*
 * Builds the help and feedback screen. FaqFeedbackPage reads the FaqUiState from
 * FeedbackPageViewModel and keeps a remembered map of open sections, then hands both, with
 * navigation callbacks, to PageContentView. PageContentView lays out a lazy list holding two
 * cards, a contact card and a history button. In the cards, CardModuleView emits a header and one
 * row per entry, ExpandableTextItemView adds an open entry's children below a divider, and
 * SimpleTextItemView draws each text row with its trailing icon. Taps travel back up as indexes or
 * items to the page, which pushes or pops routes on the shared back stack.
 */
@file:JvmName("FaqFeedbackPageKt")

package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import com.sg.selsadex.zb.common.compose.tapClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.cyletor.theme.ui.base.ZbButton
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.ZbTopAppBar
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens

@Composable
internal fun FaqFeedbackPage(stack: NavBackStack<NavKey>) {
    val isDarkTheme = LocalUiUseDarkTheme.current
    val viewModel: FeedbackPageViewModel = hiltViewModel()
    // The cast requires the collected state to be a FaqUiState; collectAsStateWithLifecycle only
    // collects while the lifecycle is at least STARTED.
    val pageUiState = viewModel.uiState.collectAsStateWithLifecycle().value as FaqUiState
    // Which sections of the function list are open, by index; a tap on a header flips its entry.
    val expanded = remember { mutableStateMapOf<Int, Boolean>() }
    // The global new-message flag goes to an effect together with the view model, while the red
    // dot drawn below is read from the view model's state, showRedAlert, not from this flag.
    FaqFeedbackPageHasNewMsgAlertEffect(viewModel, LocalAppGlobalConfig.current.getHasNewFeedbackMsgFlowValue().collectAsStateWithLifecycle())

    // System back pops this page the same way as the toolbar back button.
    BackHandler {
        // Only the top entry is popped, so the page beneath it on the stack shows again.
        stack.removeLast()
    }

    PageTimingTracker(
        pageName = "FaqFeedbackPage",
        screenId = "FaqFeedbackPage",
    )

    // Light system bar appearance outside of the dark theme
    val isLightTheme = !isDarkTheme
    applySystemBarConfig(isLightTheme, isLightTheme)

    // Each entry is copied with isMaximization taken from the map, and a missing key counts as
    // closed. With expanded = {2: true}, only the third entry opens and isExpand is true. The
    // toggle expanded[index] != true turns a missing or false entry into true and a true entry
    // into false, so the first tap opens a section and the second closes it.
    PageContentView(
        faqData = pageUiState.faqQuestion,
        functionList = pageUiState.faqMoreQuestions.mapIndexed { index, info ->
            info.copy(isMaximization = expanded[index] == true)
        },
        isExpand = expanded.containsValue(true),
        onBackClick = {
            stack.removeLast()
        },
        // The first two questions have answer pages (1 the colour mode, 0 the font size); 其他问题
        // opens the form with that question as its type.
        onItemClick = { index ->
            if (index < 2) FaqNavCallback(stack, 0).invoke(index)
            else stack.pushRoute(AppNavRouter.Feedback(pageUiState.faqQuestion[index]))
        },
        onExpandChange = { index, _ ->
            expanded[index] = expanded[index] != true
        },
        onChildItemClick = { _, item -> stack.pushRoute(AppNavRouter.Feedback(item.title)) },
        onClickContact = {
            stack.pushRoute(AppNavRouter.Feedback())
        },
        onClickFeedback = {
            stack.pushRoute(AppNavRouter.FeedbackHistory)
        },
        showRedAlert = pageUiState.showRedAlert,
    )
}

/**
 * Keeps no state of its own. It draws only what the caller passes and reports every tap through a
 * callback. Its defaults supply the question string array and FeedbackTypeInfo.defaultQuestions,
 * so isExpand is the only argument a caller must give.
 */
@Composable
internal fun PageContentView(
    faqData: List<String> = stringArrayResource(R.array.faq_feedback_page_questions).toList(),
    functionList: List<FeedbackTypeInfo> = FeedbackTypeInfo.defaultQuestions,
    isExpand: Boolean,
    onBackClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onExpandChange: (Int, FeedbackTypeInfo) -> Unit = { _, _ -> },
    onChildItemClick: (Int, FeedbackTypeInfo) -> Unit = { _, _ -> },
    onClickContact: () -> Unit = {},
    onClickFeedback: () -> Unit = {},
    showRedAlert: Boolean = false,
) {
    // The Scaffold's padding is applied to the list, so the first card starts below the top bar
    // instead of behind it.
    Scaffold(
        topBar = {
            ZbTopAppBar(
                title = stringResource(R.string.faq_feedback_page_title),
                onBackClick = onBackClick,
            )
        },
        containerColor = LocalColorPallet.current.background,
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Each card is a single lazy item with a fixed key, so all of a card's rows are
            // composed together, not one by one as they scroll.
            item(key = "FaqData") {
                // The index passed up is the row's position in faqData, which is the same index
                // the page uses to look up faqQuestion.
                CardModuleView(
                    title = stringResource(R.string.me_faq_description_title),
                    items = faqData,
                    itemContent = { index, item ->
                        SimpleTextItemView(
                            string = AnnotatedString(item),
                            itemIcon = R.drawable.ic_common_arrow_right,
                            onClick = {
                                onItemClick.invoke(index)
                            },
                            itemClickable = false,
                        )
                    }
                )
            }

            item(key = "MailData") {
                // A header tap sends the index and item to onExpandChange. The page then flips its
                // map entry and rebuilds functionList, and this card recomposes with the new
                // isMaximization. Child taps are passed through unchanged.
                CardModuleView(
                    modifier = Modifier,
                    title = stringResource(R.string.me_faq_detailed_description_title),
                    items = functionList,
                    itemContent = { index, item ->
                        ExpandableTextItemView(
                            modifier = Modifier,
                            info = item,
                            onItemClick = {
                                onExpandChange.invoke(index, item)
                            },
                            onChildItemClick = onChildItemClick,
                        )
                    }
                )
            }

            item(key = "MailButton") {
                GetHelpContactView(
                    title = stringResource(R.string.me_faq_mail),
                    caption = stringResource(R.string.me_faq_mail_caption),
                    onClickContect = {
                        onClickContact.invoke()
                    }
                )
            }

            // The feedback history, with a dot while a reply is unread.
            item(key = "HistoryButton") {
                // HistoryButtonRowContent is called with the current dimensions and the dot flag,
                // and the lambda it returns is invoked with the button content's receiver and
                // argument.
                ZbButton(onClick = onClickFeedback) { HistoryButtonRowContent(LocalDimens.current, showRedAlert)(this, it) }
            }
        }

    }
}

/**
 * Puts the header and the rows in a plain Column, in list order. An empty list shows only the
 * header.
 */
@Composable
private fun <T> CardModuleView(
    modifier: Modifier = Modifier,
    title: String,
    items: List<T>,
    itemContent: @Composable (Int, T) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ZbText(
            modifier = Modifier
                .padding(horizontal = LocalDimens.current.contentPadding, vertical = LocalDimens.current.verticalPadding),
            type = TypographyType.SubHeader2,
            text = title,
            color = LocalColorPallet.current.headerText
        )

        // The index given to itemContent is the position in items, and callers use it to map a tap
        // back to their data.
        items.forEachIndexed { index, item ->
            itemContent.invoke(index, item)
        }
    }
}

/**
 * Both the background and the icon follow info.isMaximization, and the children exist in the tree
 * only while the entry is open.
 */
@Composable
private fun ExpandableTextItemView(
    modifier: Modifier,
    info: FeedbackTypeInfo,
    onItemClick: () -> Unit,
    onChildItemClick: (Int, FeedbackTypeInfo) -> Unit,
) {
    // An open entry paints the column and every one of its rows with secondaryBackground, so the
    // header and its children read as one block.
    val currentBg = when (info.isMaximization) {
        true -> LocalColorPallet.current.secondaryBackground
        false -> LocalColorPallet.current.background
    }

    Column(
        modifier = modifier
            .background(currentBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // There are four icons, picked by open or closed state and by dark or light theme.
        val idleIcon = when (info.isMaximization) {
            true -> {
                when (LocalUiUseDarkTheme.current) {
                    false -> R.drawable.ic_news_category_open
                    true -> R.drawable.ic_news_category_open_night
                }
            }

            false -> {
                when (LocalUiUseDarkTheme.current) {
                    false -> R.drawable.ic_news_category_close
                    true -> R.drawable.ic_news_category_close_night
                }
            }
        }

        // currentBg is passed on because SimpleTextItemView paints its own background, which
        // defaults to the palette background. Without it, the header row would cover the column's
        // secondary background.
        SimpleTextItemView(
            string = AnnotatedString(info.title),
            itemIcon = idleIcon,
            onClick = onItemClick,
            itemClickable = false,
            currentBg = currentBg,
            onContent = {}
        )

        // Closing an entry removes the divider and child rows from composition instead of hiding
        // them.
        if (info.isMaximization) {
            DividerItemView()
            // This index is the child's position in info.children, not in the function list. The
            // page ignores it and uses only item.title.
            info.children.forEachIndexed { index, item ->
                SimpleTextItemView(
                    string = AnnotatedString(item.title),
                    itemIcon = R.drawable.ic_common_arrow_right,
                    onClick = {
                        onChildItemClick.invoke(index, item)
                    },
                    currentBg = currentBg,
                )
            }
        }
    }
}

/**
 * Lays out a full-width row with a text column that takes the spare width and a square icon at the
 * end. onContent is placed under the main text, inside the same column.
 */
@Composable
private fun SimpleTextItemView(
    modifier: Modifier = Modifier,
    string: AnnotatedString,
    itemIcon: Int = R.drawable.ic_common_arrow_right,
    onClick: () -> Unit,
    itemClickable: Boolean = true,
    currentBg: Color = LocalColorPallet.current.background,
    onContent: @Composable ColumnScope.() -> Unit = {}
) {
    val dimens = LocalDimens.current

    // then(modifier) comes first, so the caller's modifiers are applied before the width and
    // background set here.
    val mutableModifier = Modifier
        .then(modifier)
        .fillMaxWidth()
        .background(color = currentBg)
    // itemClickable picks tapClickable when true, its default, and the Compose clickable when
    // false.
    val viewModifier = when (itemClickable) {
        true -> mutableModifier.tapClickable { onClick.invoke() }
        false -> mutableModifier.clickable { onClick.invoke() }
    }

    // The padding comes after the click modifier, so the padded area is also tappable and shares
    // the background.
    Row(
        modifier = viewModifier
            .padding(horizontal = dimens.contentPadding, vertical = dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text all the width the icon leaves free, so long text wraps and the
        // icon stays at the end.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // includeFontPadding = false drops the platform's extra font padding above and below
            // the text.
            ZbAnnotatedText(
                modifier = Modifier
                    .fillMaxWidth(),
                type = TypographyType.Body2,
                text = string,
                color = LocalColorPallet.current.bodyText,
                style = TextStyle.Default.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )

            onContent()
        }

        // The icon slot is a square as wide as the content padding. The tint replaces the
        // drawable's own colours with the palette icon colour.
        Image(
            painter = drawablePainter(itemIcon),
            contentDescription = null,
            modifier = Modifier
                .size(dimens.contentPadding)
                .let {
                    // The arrow icon is drawn smaller inside the same slot
                    when (itemIcon) {
                        R.drawable.ic_common_arrow_right -> {
                            it.padding(dimens.iconPadding)
                        }

                        else -> {
                            it
                        }
                    }
                },
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(
                LocalColorPallet.current.icon
            )
        )
    }
}

@Composable
private fun DividerItemView() {
    val dimens = LocalDimens.current

    // The divider is inset by the content padding on both sides and is dividerHeight tall.
    Box(
        modifier = Modifier
            .padding(horizontal = dimens.contentPadding)
            .fillMaxWidth()
            .height(dimens.dividerHeight)
            .background(
                color = LocalColorPallet.current.divider
            )
    )
}

/**
 * The contact card at the foot of the page: a title, a caption below it and an arrow; a tap
 * anywhere on it calls onClickContect.
 */
@Composable
private fun GetHelpContactView(
    title: String,
    caption: String,
    onClickContect: () -> Unit,
) {
    val dimens = LocalDimens.current
    // The caption is supplied through onContent, so it sits under the title in the row's text
    // column. The row keeps the default arrow icon and itemClickable = true.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimens.verticalPadding),
    ) {
        SimpleTextItemView(
            string = AnnotatedString(title),
            onClick = onClickContect,
            onContent = {
                ZbText(
                    text = caption,
                    type = TypographyType.Label4,
                    color = LocalColorPallet.current.contentTextColor(),
                )
            },
        )
    }
}
