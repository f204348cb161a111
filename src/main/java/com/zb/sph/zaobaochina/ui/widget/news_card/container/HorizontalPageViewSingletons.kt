/*
 * Holds composable lambdas that are created once at object level, so they keep the same instance
 * across recompositions. It also holds two sample composables that use those lambdas. The first
 * sample feeds a fixed list into VerticalListView. The second builds a two-column NewsColumnInfo,
 * a pager state and a more-click handler, then passes them to HorizontalPageView with the private
 * page-content lambda.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.contextmenu.internal.j
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.AdsComposeLambda
import com.zb.sph.zaobaochina.ui.widget.news_card.card.CardActionHandler
import app.theme.LocalColorPallet as LocalColorPalette

object HorizontalPageViewSingletons {
    /**
     * boxContent and boxOverlay are public for use elsewhere; the remaining lambdas are private to
     * this object.
     */
    val boxContent: @Composable BoxScope.() -> Unit =
        composableLambdaInstance(-288486590, false, ContainerLambdas(3)) as (@Composable BoxScope.() -> Unit)
    val boxOverlay: @Composable BoxScope.() -> Unit =
        composableLambdaInstance(1357031243, false, ContainerLambdas(4)) as (@Composable BoxScope.() -> Unit)
    private val sampleColumnItem: @Composable ColumnScope.(Int, Int) -> Unit =
        composableLambdaInstance(2018402929, false, j(3)) as (@Composable ColumnScope.(Int, Int) -> Unit)
    private val samplePageContent: @Composable ColumnScope.(Int, Int, String) -> Unit =
        composableLambdaInstance(-2134412849, false, SamplePageContentLambda())
            as (@Composable ColumnScope.(Int, Int, String) -> Unit)
    private val newsColumnPagerPreview: @Composable () -> Unit =
        composableLambdaInstance(479545973, false, AdsComposeLambda(5)) as (@Composable () -> Unit)
    private val pagePreview: @Composable () -> Unit =
        composableLambdaInstance(1671011763, false, AdsComposeLambda(6)) as (@Composable () -> Unit)

    @Composable
    fun ColumnScope.HorizontalPageViewSample() {
        // Renders the fixed sample list [1, 2], with each entry drawn by sampleColumnItem.
        VerticalListView(
            sample = listOf(1, 2),
            itemContent = sampleColumnItem,
        )
    }

    @Composable
    fun NewsColumnPagerSample() {
        // Nine per-page item counts that are passed straight to HorizontalPageView as itemCounts.
        val itemCounts = listOf(1, 2, 2, 3, 3, 4, 4, 4, 4)
        // Two child columns with fixed names and no other fields set, used as the pager's column
        // data.
        val info = NewsColumnInfo(
            children = listOf(
                NewsColumnInfo(name = "\u4e2d\u56fd\u65e9\u70b9"),
                NewsColumnInfo(name = "\u4e0b\u5348\u5bdf"),
            ),
        )
        // The pager opens on page 1 rather than page 0; the page-count provider is remembered, so
        // it is created only once for this composition.
        val state = rememberPagerState(initialPage = 1, pageCount = remember { CardActionHandler(3) })
        val modifier = Modifier.fillMaxWidth()
        // The background colour comes from the current palette, so it follows whatever palette is
        // provided above this composable.
        val backgroundColor = LocalColorPalette.current.cardBackground
        // Remembered so that HorizontalPageView receives the same click handler on every
        // recomposition.
        val onMoreClick = remember { CardActionHandler(4) }
        HorizontalPageView(
            modifier = modifier,
            pagerState = state,
            columnInfo = info,
            itemCounts = itemCounts,
            backgroundColor = backgroundColor,
            onMoreClick = onMoreClick,
            pageContent = samplePageContent,
        )
    }
}
