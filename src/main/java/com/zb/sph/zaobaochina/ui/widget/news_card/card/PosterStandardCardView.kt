/*
 * Renders one poster news card as a composable. The card is drawn as a top divider, then a
 * clickable column holding a 16:9 cover with a video overlay, the headline, and a label row, and
 * then a bottom divider. Read state comes from rememberNewsCardState. A click calls the caller's
 * onClick first and then marks the card read in a coroutine, and every lifecycle resume refreshes
 * the read state. The section label falls back to pageName, or to the tracking context's page name
 * outside preview.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.analytics3.LocalTrackingContext
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import app.ui.newscard.rememberNewsCardState
import app.util.time.RelativeTimeFormat
import coil3.compose.AsyncImage
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import components.VideoMediaOverlay
import divider.cardDividerView
import dimens.LocalDimens
import kotlinx.coroutines.launch

/**
 * Poster card without the rounded frame: a full-width 16:9 cover, the headline below it, then the
 * section name and publish time, between the card's border dividers. A tap reports the card and
 * marks it read; read cards show a gray headline when [isReadGray] is set.
 *
 * @param showBorder When true and the layout has no border, a top border of width 1 is drawn.
 * @param pageName Section name fallback; the tracking page name when null.
 */
@Composable
fun posterStandardCardView(
    modifier: Modifier,
    showBorder: Boolean,
    isReadGray: Boolean,
    info: NewsCardInfo?,
    pageName: String?,
    onClick: () -> Unit,
) {
    val dimens = LocalDimens.current
    val colors = LocalColorPallet.current
    val scaleType = LocalTypographyScaleType.current
    val coroutineScope = rememberCoroutineScope()
    val cardState = rememberNewsCardState(info)
    val isRead by cardState.isRead
    // In inspection mode (previews) the fallback is an empty string, and LocalTrackingContext is
    // not read; otherwise pageName is used when it is non-null, and the tracking page name when it
    // is null.
    val sectionFallback = if (LocalInspectionMode.current) "" else pageName ?: LocalTrackingContext.current.pageName

    // A border from the layout always wins over the default one.
    var border = info?.layout?.border
    // The default border has only a top edge, so a card without a layout border never gets a
    // bottom divider.
    if (showBorder && border == null) {
        border = BorderInfo(top = BorderConfig(width = 1))
    }
    // Both dividers are drawn outside the Column, so they are not part of the clickable area; they
    // use the same horizontal padding as the content.
    cardDividerView(config = border?.top, horizontalPadding = getNewsListHorizontalPadding())
    // Padding is applied after singleClickable, so the padded margins are also inside the tap
    // area. The caller's modifier is applied after the test tag and before the width, click and
    // padding.
    Column(
        modifier = Modifier
            .applyTestTag("poster_standard_card_view")
            .then(modifier)
            .fillMaxWidth()
            .singleClickable(onClick = {
                onClick()
                coroutineScope.launch { cardState.markAsRead() }
            })
            .padding(horizontal = getNewsListHorizontalPadding()),
        verticalArrangement = Arrangement.Top,
    ) {
        // matchParentSize makes the cover fill the 16:9 box exactly, with Crop trimming other
        // aspect ratios; VideoMediaOverlay is drawn after it, so it sits on top.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
            // The placeholder follows the dark-theme flag and is also used when the load fails or
            // the model is null.
            val placeholder = painterResource(
                if (LocalUiUseDarkTheme.current) R.drawable.ic_list_default_image_night else R.drawable.ic_list_default_image,
            )
            AsyncImage(
                model = info?.getImageFromArticleData(),
                contentDescription = null,
                modifier = Modifier.applyTestTag("iv_cover_image").matchParentSize(),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop,
            )
            VideoMediaOverlay(info)
        }
        // The headline turns gray only when the card is read and isReadGray is set; if either is
        // false it keeps the normal title colour.
        ZbText(
            modifier = Modifier
                .applyTestTag("tv_news_headline")
                .fillMaxWidth()
                .padding(top = dimens.verticalSpacing),
            type = TypographyType.Header3,
            scaleType = TypographyScaleType.normalizeScale(scaleType),
            text = info?.item?.articleData?.headline.orEmpty(),
            color = if (isRead && isReadGray) colors.readTitleColor else colors.titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Row(
            modifier = Modifier
                .applyTestTag("tv_section_name_and_publish_time")
                .padding(top = dimens.labelTopSpacing, bottom = dimens.bottomSpacing),
        ) {
            // A null section name drops both the label and the spacer after it, so the time text
            // starts at the row's start.
            info?.getSectionName(sectionFallback)?.let {
                ZbText(
                    type = TypographyType.Label4,
                    scaleType = mapTypographyScaleCompact(scaleType),
                    text = it,
                    color = colors.labelColor,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(dimens.labelSpacing))
            }
            // The time text is always drawn; it is an empty string when info is null.
            ZbText(
                type = TypographyType.Label4,
                scaleType = mapTypographyScaleCompact(scaleType),
                text = info?.getTimeText(RelativeTimeFormat).orEmpty(),
                color = colors.labelColor,
                maxLines = 1,
            )
        }
    }
    cardDividerView(config = border?.bottom, horizontalPadding = getNewsListHorizontalPadding())
    // Keyed on cardState, so a new state object restarts the effect; each resume, such as
    // returning to this screen, re-reads the read flag, and the headline colour updates through
    // isRead.
    LifecycleResumeEffect(cardState) {
        cardState.refreshReadState()
        // Nothing needs undoing on pause or dispose, but LifecycleResumeEffect requires this
        // block.
        onPauseOrDispose { }
    }
}
