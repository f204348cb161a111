/*
 * Renders a full-width, tappable realtime text card in a ConstraintLayout and hands the drawing to
 * RealtimeTextCardContent, along with the theme, dimens and typography scale read from composition
 * locals. A tap calls the caller's onClick, then launches markAsRead on the card state in a
 * coroutine scoped to this composition. A resume-lifecycle handler built from the same card state
 * is registered after the layout.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import app.ui.newscard.rememberNewsCardState
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.page.article.detail.LifecycleResumeEffectHandler
import dimens.LocalDimens
import kotlinx.coroutines.launch

/**
 * A realtime text card: the dot line, relative publish time and headline of
 * [RealtimeTextCardContent]. A tap reports the card first, then marks it read.
 */
@Composable
fun RealtimeTextCardView(
    modifier: Modifier,
    isReadGray: Boolean,
    isFirstCard: Boolean,
    cardItemData: NewsCardInfo?,
    onClick: () -> Unit,
) {
    val scaleType = LocalTypographyScaleType.current
    val useDarkTheme = LocalUiUseDarkTheme.current
    val dimens = LocalDimens.current
    val coroutineScope = rememberCoroutineScope()
    val newsCardState = rememberNewsCardState(cardItemData)
    val backgroundColor = LocalColorPallet.current.background
    // neverEqualPolicy treats every write as a change, even of the same Unit, so each write
    // recomposes any reader of contentTracker.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

    // The caller's modifier comes after the test tag and before the click and padding modifiers,
    // so the clickable area includes the horizontal padding.
    ConstraintLayout(
        modifier = Modifier
            .applyTestTag(text = "realtime_text_card_view")
            .then(other = modifier)
            .fillMaxWidth()
            .singleClickable(
                onClick = remember(onClick, coroutineScope, newsCardState) {
                    {
                        // The caller's handler runs synchronously, before the read mark is even
                        // launched.
                        onClick()
                        coroutineScope.launch { newsCardState.markAsRead() }
                        // Ending with Unit makes the lambda return Unit instead of the Job from
                        // launch.
                        Unit
                    }
                })
            .padding(horizontal = dimens.cardHorizontalPadding, vertical = 0.dp),
    ) {
        // The no-op onHelpersChanged drops whatever the content reports, and the border is null
        // whenever cardItemData is null.
        RealtimeTextCardContent(
            contentTracker = contentTracker,
            scope = this,
            onHelpersChanged = {},
            isFirstItem = isFirstCard,
            useDarkTheme = useDarkTheme,
            borderInfo = cardItemData?.layout?.border,
            dimens = dimens,
            data = cardItemData,
            backgroundColor = backgroundColor,
            typographyScaleType = scaleType,
            isReadGray = isReadGray,
            isReadState = newsCardState.isRead,
        )
    }
    // The handler is rebuilt only when newsCardState changes, so the effect key stays stable
    // across recompositions.
    val resumeEffect = remember(newsCardState) {
        LifecycleResumeEffectHandler(newsCardState, 6)
    }
    // The same object serves as key and effects, so replacing the handler restarts the effect.
    LifecycleResumeEffect(key1 = resumeEffect, effects = resumeEffect)
}
