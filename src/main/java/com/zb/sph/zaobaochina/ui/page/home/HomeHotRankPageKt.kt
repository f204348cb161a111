/*
 * Renders the home ranking page: a title, a two-tab header, a divider and a two-page pager that
 * takes the remaining height. The selected tab index and the pager's current page are two separate
 * states that two effects keep equal. A tap, a swipe or a ranking deep link therefore always ends
 * with the header and the pager showing the same index. TabHeader only draws the tab chips and
 * reports taps. The pages themselves come from HomeHotRankPageContent, built from the same tabs
 * list, back stack and pager state.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.clampToMedium
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.core.receiver.consumeDeepLinkCommandData
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfig
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import com.zb.sph.zaobaochina.utils.view.applyTabletDisplayIfNecessary
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import dimens.LocalDimens
import header.FaqSectionRenderer

@Composable
internal fun HomeHotRankPage(
    modifier: Modifier, stack: NavBackStack<NavKey>,
    dataBus: Consumable?,
    layout: (Any?) -> Unit
) {
    val isDarkTheme = LocalUiUseDarkTheme.current
    val coroutineScope = rememberCoroutineScope()
    // The page count is fixed at 2 to match the two labels in tabs, so a page index and a tab
    // index mean the same thing.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { 2 }
    )
    // A ranking deep link selects its sub tab (one day / one week); the consumed command is then
    // reported through layout.
    consumeDeepLinkCommandData(
        pendingCommandData = dataBus,
        onHomeRankingPageChange = { subTabIndex ->
            coroutineScope.launch { pagerState.animateScrollToPage(subTabIndex ?: 0) }
        },
        onDeepLinkCommandDataConsumed = layout,
    )
    SystemBarConfig(LocalContext.current, !isDarkTheme, !isDarkTheme, true)
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = LocalColorPallet.current.pageBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val typographyScaleType = LocalTypographyScaleType.current
        // Order matters: index 0 is the one-day label and index 1 the one-week label. These are
        // the indices the pager pages and deep-link sub tabs use.
        val tabs = listOf(
            stringResource(R.string.home_ranking_page_tab_one_day),
            stringResource(R.string.home_ranking_page_tab_one_week),
        )
        // The selected tab is saved across configuration changes, and rememberPagerState is
        // saveable too, so both come back with the same index.
        var selectedTab by rememberSaveable { mutableIntStateOf(0) }
        // Keep the pager and the selected tab in sync in both directions
        LaunchedEffect(selectedTab, pagerState) {
            // A new selectedTab restarts this effect and cancels any scroll still running. For
            // example, tapping tab 1 sets selectedTab to 1 and this scrolls to page 1. currentPage
            // then turns 1, the effect below writes 1 again and nothing restarts, so the two
            // effects do not loop.
            pagerState.animateScrollToPage(selectedTab)
        }
        LaunchedEffect(pagerState.currentPage) {
            // Carries swipes and deep-link scrolls back into the header. currentPage switches to
            // the page nearest the snap position, so the highlight can move before the scroll
            // settles.
            selectedTab = pagerState.currentPage
        }
        FaqSectionRenderer(title = stringResource(R.string.home_page_tab_rank))
        TabHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = LocalDimens.current.headerVerticalPadding),
            typographyScaleType = typographyScaleType,
            tabs = tabs,
            selectedIndex = selectedTab,
            onTabSelected = { selectedTab = it }
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalDimens.current.dividerHorizontalPadding),
            thickness = LocalDimens.current.dividerThickness,
            color = LocalColorPallet.current.divider
        )

        // weight(1f) gives the pager all the height left under the title, header and divider; the
        // test tag lets UI tests find it.
        HorizontalPager(
            modifier = Modifier
                .withTestTag("pager_for_ranking")
                .align(Alignment.CenterHorizontally)
                .applyTabletDisplayIfNecessary()
                .fillMaxWidth()
                .weight(1f),
            state = pagerState,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.2f,
            ),
            pageContent = HomeHotRankPageContent(tabs, stack, pagerState)
        )
    }
}

/**
 * A stateless tab bar: the caller owns the selected index and receives tapped indices through
 * onTabSelected. The caller must write that index back into selectedIndex for the highlight to
 * move. The Box centres a row that only wraps its content, so the rounded tab background is as
 * wide as the tabs, not the screen.
 */
@Composable
fun TabHeader(
    modifier: Modifier,
    typographyScaleType: TypographyScaleType,
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .withTestTag("tab_header")
                .wrapContentWidth()
                .clipRounded(LocalDimens.current)
                .background(color = LocalColorPallet.current.tabBackground)
                .padding(LocalDimens.current.tabRowPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each test tag is "tab_" plus the label, so two equal labels would share one tag;
            // onTabSelected reports tabIndex, not the label.
            tabs.forEachIndexed { tabIndex, label ->
                ZbText(
                    modifier = Modifier
                        .withTestTag("tab_${label}")
                        .wrapContentSize()
                        .clipRounded(LocalDimens.current)
                        .background(
                            color = if (selectedIndex == tabIndex) {
                                LocalColorPallet.current.selectedTabBackground
                            } else {
                                // Unselected chips use the row's own background colour, so only
                                // the selected chip stands out.
                                LocalColorPallet.current.tabBackground
                            },
                        )
                        .singleClickable(onClick = { onTabSelected(tabIndex) })
                        .padding(
                            horizontal = LocalDimens.current.tabHorizontalPadding,
                            vertical = LocalDimens.current.tabVerticalPadding
                        ),
                    text = label,
                    textAlign = TextAlign.Center,
                    color = if (selectedIndex == tabIndex) {
                        LocalColorPallet.current.selectedTabText
                    } else {
                        LocalColorPallet.current.unselectedTabText
                    },
                    type = TypographyType.Button3,
                    scaleType = TypographyScaleType.clampToMedium(typographyScaleType),
                )
            }
        }
    }
}
