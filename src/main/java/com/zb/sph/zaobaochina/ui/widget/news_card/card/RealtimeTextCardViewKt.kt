package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.sg.selsadex.zb.common.compose.appClickable
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.LocalDimens
import kotlinx.coroutines.launch
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme
import app.theme.LocalColorPallet as LocalThemeColors

@Composable
fun RealtimeTextCardView(
    modifier: Modifier,
    newsCardInfo: NewsCardInfo?,
    isSelected: Boolean,
    compactMode: Boolean,
    onSelect: (NewsCardInfo?) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val dimens = LocalDimens.current
        val useDarkTheme = LocalDarkTheme.current
        val scaleType = LocalTypographyScaleType.current
        // Remembered scope used by the click handler
        val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
        // State holder for this card (read state, lifecycle handling)
        val cardState = app.ui.newscard.rememberNewsCardState(newsCardInfo)

        val isRead = cardState.isRead

        val backgroundColor = LocalThemeColors.current.background

        val border = newsCardInfo?.layout?.border

        val currentModifier = Modifier
            .applyTestTag("realtime_news_card_view")
            .then(modifier)
            .fillMaxWidth()
            .appClickable(
                onClick = {
                    cardState.doWhileClick {
                        // Marking as read runs in its own coroutine, so onSelect runs straight
                        // away and may run before the read state is saved.
                        coroutineScope.launch {
                            cardState.onMarkAsRead()
                        }
                        onSelect(newsCardInfo)
                    }
                },
            )

        val verticalContentPadding =
            if (compactMode) dimens.compactVerticalPadding() else dimens.verticalPadding()

        // Only top, start and end are padded; the bottom gets no padding.
        ConstraintLayout(
            modifier = currentModifier
                .padding(
                    start = dimens.horizontalPadding(),
                    top = verticalContentPadding,
                    end = dimens.horizontalPadding(),
                ),
        ) {
            val gradientHeight = dimens.newsTextCardMaskHeight(4)
            val fetchMoreHeight = dimens.newsTextCardThreeLineFixedHeight()
            val (contentBox, fetchMore) = createRefs()

            RealtimeTextCardViewContent(
                modifier = Modifier
                    .constrainAs(contentBox) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        // The text box wraps its content but is capped at the mask height, so long
                        // text is cut off at that height and the card never grows past it.
                        height = Dimension.preferredWrapContent.atMost(
                            gradientHeight,
                        )
                    },
                scaleType = scaleType,
                compactMode = compactMode,
                isDarkTheme = useDarkTheme,
                border = border,
                isSelected = isSelected,
                isRead = isRead,
                info = newsCardInfo,
                dimens = dimens,
            )

            // Linked to the same parent edges as the content, so this box overlaps the text;
            // declared later, it draws on top, and its gradient from transparent to the page
            // background fades the text underneath.
            Box(
                modifier = Modifier
                    .constrainAs(fetchMore) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        // Fills the space between the parent edges but never exceeds the fixed
                        // three-line height.
                        height = Dimension.fillToConstraints
                            .atMost(fetchMoreHeight)
                    }
                    .clipToBounds()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, backgroundColor),
                        ),
                    ),
                contentAlignment = Alignment.BottomStart,
            ) {
                // Half of the box height, anchored to the bottom by the box alignment, with the
                // label wrapped inside that half.
                FetchMoreTextImageView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .wrapContentHeight(),
                    text = newsCardInfo?.cta?.title.orEmpty(),
                )
            }
        }

        // The Unit key keeps the effect from restarting on recomposition; onPause runs on pause
        // and when the card leaves composition.
        LifecycleResumeEffect(Unit) {
            cardState.onResume()
            onPauseOrDispose {
                cardState.onPause()
            }
        }
    }
}
