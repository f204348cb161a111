/*
 * Single-line headline card: a Row holding one ZbText that ellipsizes at one line. The text scale
 * passes through onReadStatusTextStyle, and the text turns grey once the article is read, but only
 * when isFavorite is set. A tap on the row forwards the card data to onItemClick and then
 * refreshes the read state in a coroutine. Each lifecycle resume refreshes the read and collected
 * states again.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.rememberNewsCardState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.theme.LocalColorPallet as LocalThemeColors
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.LocalDimens
import kotlinx.coroutines.launch

@Composable
fun TitleOnlyCardView(
    modifier: Modifier,
    newsCardInfo: NewsCardInfo?,
    isFavorite: Boolean,
    onReadStatusTextStyle: (TypographyScaleType) -> TypographyScaleType,
    onItemClick: (NewsCardInfo?) -> Unit,
) {
    val textScaleType = LocalTypographyScaleType.current
    val scope = rememberCoroutineScope()
    val newsCardState = newsCardInfo.rememberNewsCardState()
    // Reading readState.value below subscribes this composable, so the colour updates when a
    // refresh flips the read flag.
    val readState = newsCardState.isRead

    //构建点击事件处理逻辑，仅点击事件
    val onCardClick: () -> Unit = remember(onItemClick, newsCardInfo, scope, newsCardState) {
        {
            onItemClick(newsCardInfo)
            // The refresh runs after onItemClick in this composition's scope, so leaving the
            // composition cancels it.
            scope.launch {
                newsCardState.refreshReadState()
            }
        }
    }

    Row(
        modifier = Modifier
            .testTag("text_only_card_view")
            .then(modifier)
            .fillMaxWidth()
            .singleClickable(onClick = onCardClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Taps on the text itself, inside its padding, reach this inner clickable. It calls
        // onItemClick without the read-state refresh that the row click adds; the next resume
        // refreshes the state.
        val onTitleClick: () -> Unit = remember(newsCardInfo, onItemClick) {
            { onItemClick(newsCardInfo) }
        }
        ZbText(
            modifier = Modifier
                .testTag("lv_sticker_item")
                .fillMaxWidth()
                .padding(horizontal = LocalDimens.current.horizontalPadding, vertical = LocalDimens.current.verticalPadding)
                .clickable(
                    onClick = onTitleClick,
                ),
            type = TypographyType.Label2,
            scaleType = onReadStatusTextStyle.invoke(textScaleType),
            text = newsCardInfo?.item?.articleData?.headline.orEmpty(),
            color = if (readState.value && isFavorite) {
                LocalThemeColors.current.zbLvGrey
            } else {
                LocalThemeColors.current.zbLvDark
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    //页面恢复时刷新阅读和收藏状态
    LifecycleResumeEffect(newsCardState) {
        // Keyed on the card state, so a new newsCardInfo restarts this effect. The refreshes run
        // on each resume.
        newsCardState.refreshReadState()
        newsCardState.refreshCollectedState()
        // There is no cleanup on pause or dispose; only the resume refresh matters.
        onPauseOrDispose { }
    }
}
