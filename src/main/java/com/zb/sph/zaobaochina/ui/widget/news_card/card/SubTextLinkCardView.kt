/*
 * Composable news card that places a headline link inside a padded ConstraintLayout and leaves the
 * actual layout to SubTextLinkConstraintContent. Read and collected state come from the state
 * remembered for this newsCardInfo. A click forwards the card data to onItemClick and then
 * refreshes the read state in a coroutine. Each lifecycle resume refreshes both states, so the
 * grey read styling catches up after the user returns to the screen.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.rememberNewsCardState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.LocalDimens
import kotlinx.coroutines.launch

/**
 * Sub-text link card: a dot beside the headline, with the layout's top and bottom dividers.
 */
@Composable
fun SubTextLinkCardView(
    modifier: Modifier,
    newsCardInfo: NewsCardInfo?,
    needBookmark: Boolean,
    onItemClick: (NewsCardInfo?) -> Unit,
) {
    Column(
        modifier = Modifier.testTag("sub_text_link_card_view").then(modifier).fillMaxWidth(),
    ) {

        val dimens = LocalDimens.current
        val scope = rememberCoroutineScope()
        val newsCardState = newsCardInfo.rememberNewsCardState()
        // The state object itself is passed down rather than its value, so only the constraint
        // content reads it and recomposes when it changes.
        val readState = newsCardState.isRead

        val textScaleType = LocalTypographyScaleType.current
        val border = newsCardInfo?.layout?.border
        // With neverEqualPolicy, every write counts as a change, even writing Unit again. This
        // state is handed to the constraint content, and this view never writes it itself.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

        //构建点击事件处理逻辑，仅点击事件
        val onCardClick: () -> Unit = remember(onItemClick, newsCardInfo, scope, newsCardState) {
            {
                onItemClick(newsCardInfo)
                // The refresh runs after onItemClick in this composition's scope, so it is
                // cancelled if the card leaves the composition.
                scope.launch {
                    newsCardState.refreshReadState()
                }
            }
        }

        // singleClickable comes before padding, so the horizontal padding is part of the tap area.
        ConstraintLayout(
            modifier = Modifier
                .singleClickable(onClick = onCardClick)
                .padding(horizontal = dimens.horizontalPadding)
                .fillMaxWidth(),
        ) {
            // Read marker gap, dot and headline, with the layout's top and bottom dividers;
            // read headlines turn grey only when needBookmark is set.
            SubTextLinkConstraintContent(
                contentTracker = contentTracker,
                scope = this,
                onHelpersChanged = {},
                typographyScaleType = textScaleType,
                data = newsCardInfo,
                dimens = dimens,
                isReadGray = needBookmark,
                borderInfo = border,
                isRead = readState,
            )
        }

        //页面恢复时刷新阅读和收藏状态
        LifecycleResumeEffect(newsCardState) {
            // Keyed on the card state, so a new newsCardInfo restarts this effect. The refreshes
            // run on each resume.
            newsCardState.refreshReadState()
            newsCardState.refreshCollectedState()
            // There is nothing to undo on pause or dispose; the effect only needs its resume work.
            onPauseOrDispose { }
        }
    }
}
