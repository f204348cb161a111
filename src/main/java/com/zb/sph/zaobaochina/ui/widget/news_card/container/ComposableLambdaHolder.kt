/*
 * Supplies ready-made Compose slot contents and listeners for news card containers: empty
 * placeholders for horizontal list and page slots, a "more" view, two scroll listeners that do
 * nothing, a pull-to-refresh header and footer, and an action sheet body. Each one is a val on a
 * singleton object, so every reference reads the same lambda instance. The composable entries read
 * LocalDimens and LocalColorPallet when they run, so their spacing and colours come from the
 * values those locals provide at the call site.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.SwipeRefreshHeader
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshFooter
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import dimens.LocalDimens
import app.theme.LocalColorPallet
import widget.moreContentView

object ComposableLambdaHolder {

    val horizontalListDefaultContent: @Composable BoxScope.() -> Unit = {}

    val horizontalListEmptyContent: @Composable BoxScope.() -> Unit = {}

    /**
     * Shifts the more view down by the theme's top padding so it lines up with list items that use
     * the same top padding.
     */
    val horizontalListMoreContent: @Composable BoxScope.() -> Unit = {
        moreContentView(Modifier.padding(top = LocalDimens.current.topPadding))
    }

    val horizontalPageDefaultContent: @Composable BoxScope.() -> Unit = {}

    val horizontalPageEmptyContent: @Composable BoxScope.() -> Unit = {}

    /**
     * Takes the card info, scroll direction and an Int and does nothing, for callers that must
     * pass a listener but need no scroll handling.
     */
    val emptyScrollListener: (NewsCardInfo, NewsCardEvent.ScrollDirection, Int) -> Unit = { _, _, _ -> }

    /**
     * Also discards all three arguments: the named parameters are never read, so it behaves the
     * same as emptyScrollListener.
     */
    val ignoredScrollListener: (NewsCardInfo, NewsCardEvent.ScrollDirection, Int) -> Unit = { info, desc, _ -> }

    /**
     * Draws the header without fade or scale, on the palette's primary colour with white content.
     */
    val refreshHeader: @Composable (UltraSwipeRefreshState) -> Unit = { state ->
        SwipeRefreshHeader(
            state = state,
            fade = false,
            scale = false,
            backgroundColor = LocalColorPallet.current.primaryColor,
            contentColor = Color.White,
        )
    }

    /**
     * Uses the classic footer with the last refresh time hidden.
     */
    val refreshFooter: @Composable (UltraSwipeRefreshState) -> Unit = {
        ClassicRefreshFooter(it, showRefreshingTime = false)
    }

    /**
     * Builds three full-width rows of centred text, each padded on every side by horizontalPadding
     * and coloured with the palette's text colour. No click handling is attached to these rows
     * here.
     */
    val actionSheetContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                "\u7528\u6237\u610f\u89c1\u53cd\u9988",
                modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.horizontalPadding),
                color = LocalColorPallet.current.textColor,
                textAlign = TextAlign.Center,
            )
            Text(
                "\u5e7f\u544a\u5408\u4f5c",
                modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.horizontalPadding),
                color = LocalColorPallet.current.textColor,
                textAlign = TextAlign.Center,
            )
            Text(
                "\u5e94\u7528\u7248\u672c\u68c0\u6d4b",
                modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.horizontalPadding),
                color = LocalColorPallet.current.textColor,
                textAlign = TextAlign.Center,
            )
        }
    }
}
