/*
 * Renders one ranked news card as a column: a top divider, a clickable padded area holding
 * RankNewsItemView, then a bottom divider. Read status for the item comes from a card state
 * remembered for info. That state is refreshed on each lifecycle resume and marked read in a
 * coroutine after a click. The isRead parameter only chooses the fallback top border.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import dimens.LocalDimens
import divider.cardDividerView
import kotlinx.coroutines.launch

@Composable
fun RankCardView(
    modifier: Modifier,
    channelIndex: Int,
    rankIndex: Int,
    info: NewsCardInfo?,
    isDarkTheme: Boolean,
    isRead: Boolean,
    onClick: (NewsCardInfo?) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .testTag("rank_news_card_view")
                .then(modifier)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val isPreviewMode = LocalInspectionMode.current
        val scaleType = TypographyScaleLocal.current
        // Scope belongs to this composition, so the click handler can launch suspend work that is
        // cancelled when the card leaves composition.
        val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()

        val cardState = app.ui.newscard.rememberNewsCardState(info)

        val readState = cardState.isRead

        // Keyed on the card state, so a new card restarts this effect. The card state is refreshed
        // on every resume, for example after returning from an opened article.
        LifecycleResumeEffect(cardState) {
            cardState.refreshReadState()
            // LifecycleResumeEffect requires its block to end with onPauseOrDispose; nothing needs
            // undoing on pause.
            onPauseOrDispose { }
        }

        // Without a border from the card layout, a top border of width 1 is used instead
        val layoutBorder = info?.layout?.border
        // The fallback applies only when the isRead parameter is true. For example, isRead true
        // with no layout border gives a top BorderConfig of width 1, while isRead false with no
        // layout border leaves border null, so both dividers get a null config.
        val border =
            if (isRead && layoutBorder == null) {
                BorderInfo(
                    top = BorderConfig(
                        width = 1
                    )
                )
            } else {
                layoutBorder
            }

        // Only the top divider gets the list's horizontal padding; the bottom divider below uses
        // its default.
        cardDividerView(config = border?.top, horizontalPadding = getNewsListHorizontalPadding())

        val viewPadding = LocalDimens.current.verticalPadding
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .singleClickable(onClick = {
                        onClick(info)
                        coroutineScope.launch { cardState.markAsRead() }
                    })
                    .padding(horizontal = getNewsListHorizontalPadding(), vertical = viewPadding)
        )
        {
            val content = createRef()
            // The read flag here comes from the card state's value, not from the isRead parameter,
            // so it follows refreshes and clicks.
            RankNewsItemView(
                modifier = Modifier.constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                rank = rankIndex,
                info = info,
                scaleType = scaleType,
                isPreviewMode = isPreviewMode,
                isDarkTheme = isDarkTheme,
                isRead = readState.value,
            )
        }

        cardDividerView(config = border?.bottom)
    }
}
