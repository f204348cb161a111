/*
 * Draws a real-time news card: a padded, full-width ConstraintLayout whose content comes from
 * ConstraintContentLambda, plus a dot-line indicator image that follows the theme. A click hands
 * the card info to onClick and then marks the card read in a coroutine, and the read flag held by
 * the card state feeds back into the content. A lifecycle resume effect tied to the card state
 * runs alongside.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.rememberNewsCardState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.page.article.detail.LifecycleResumeEffectHandler
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import kotlinx.coroutines.launch
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

/**
 * Chooses the night or day dot-line drawable from LocalUiUseDarkTheme and scales it to the height
 * it is given, so its length follows whatever constraints the modifier carries; it has no content
 * description.
 */
@Composable
fun IndicatorLineImageView(
    modifier: Modifier,
) {
    Image(
        painter = drawablePainter(
            drawId = if (LocalUiUseDarkTheme.current) {
                R.drawable.ic_realtime_news_dot_line_night
            } else {
                R.drawable.ic_realtime_news_dot_line
            },
        ),
        contentDescription = null,
        modifier = Modifier.then(other = modifier),
        alignment = Alignment.Center,
        contentScale = ContentScale.FillHeight,
        alpha = DefaultAlpha,
    )
}

@Composable
fun RealtimeNewsCardView(
    modifier: Modifier,
    info: NewsCardInfo?,
    showTitle: Boolean,
    showFooter: Boolean,
    onClick: (NewsCardInfo) -> Unit,
) {
    val scaleType = LocalTypographyScaleType.current
    val coroutineScope = rememberCoroutineScope()

    val newsCardState = rememberNewsCardState(info)

    val colorPallet = LocalColorPallet.current

    val borderInfo = info?.layout?.border
    // neverEqualPolicy makes every write count as a change, even of the same Unit, so the state
    // can signal updates to whoever reads it.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

    ConstraintLayout(
        modifier = Modifier
            .applyTestTag(text = "realtime_news_card_view")
            .then(other = modifier)
            .fillMaxWidth()
            .singleClickable(
                onClick = remember(onClick, info, coroutineScope, newsCardState) {
                    {
                        // With null info onClick is skipped, yet the launch below still marks the
                        // card as read.
                        info?.let(onClick)
                        // Runs in the composition's scope, which is cancelled when this card
                        // leaves composition.
                        coroutineScope.launch { newsCardState.markAsRead() }
                        Unit
                    }
                })
            .padding(horizontal = LocalDimens.current.cardHorizontalPadding, vertical = 0.dp),
    ) {
        // The card's caller passes is-read-gray as showTitle and is-first-card as showFooter.
        ConstraintContentLambda(
            isFirstItem = showFooter,
            borderInfo = borderInfo,
            backgroundColor = colorPallet.background,
            data = info,
            typographyScaleType = scaleType,
            isReadGray = showTitle,
            isRead = newsCardState.isRead,
            contentTracker = contentTracker,
            scope = this,
            onHelpersChanged = {},
        )()
    }
    // A new handler, and so a restart of the effect, comes only with a new newsCardState.
    val resumeEffect = remember(newsCardState) {
        LifecycleResumeEffectHandler(newsCardState, 6)
    }
    // Keyed on the handler, so it restarts when the handler changes; it runs on each lifecycle
    // resume and cleans up on pause or disposal.
    LifecycleResumeEffect(key1 = resumeEffect, effects = resumeEffect)
}
