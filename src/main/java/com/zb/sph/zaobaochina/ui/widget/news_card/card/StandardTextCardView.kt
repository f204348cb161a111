/*
 * Renders a text-only news card: a top divider, a clickable row holding the headline and a meta
 * line of section name and time, then a bottom divider. Read status comes from a remembered card
 * state. It is refreshed each time the lifecycle resumes and set to read after a click, and it
 * decides whether a highlighted headline switches to the read color. Border settings from the
 * card's layout config control both dividers.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LifecycleResumeEffect

import app.analytics3.LocalTrackingContext
import app.theme.ColorPaletteLocals
import app.ui.newscard.rememberNewsCardState
import app.util.time.RelativeTimeFormat
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import dimens.LocalDimens
import kotlinx.coroutines.launch
import divider.cardDividerView

/**
 * `isHeadlineHighlight` must be true for the read color to apply. `needShowRemoveThisArticleUi` is
 * not read in this body.
 */
@Composable
internal fun StandardTextCardView(
    modifier: Modifier,
    info: NewsCardInfo?,
    isHeadlineHighlight: Boolean,
    needShowRemoveThisArticleUi: Boolean,
    sectionName: String?,
    onCardClick: (info: NewsCardInfo?) -> Unit,
) {
    // The test tag is applied before the caller's modifier, and `fillMaxWidth` after it, so the
    // column always spans the full width.
    Column(
        modifier = Modifier
            .testTag("standard_news_card_view")
            .then(modifier)
            .fillMaxWidth(),
    ) {
        val typographyScaleType = TypographyScaleLocal.current
        val dimens = LocalDimens.current
        // The launched `markAsRead` runs in this composition-bound scope, so it is cancelled if
        // the card leaves composition first.
        val coroutineScope = rememberCoroutineScope()
        // Supplies `isRead`, `refreshReadState` and `markAsRead`, which the code below uses.
        val state = rememberNewsCardState(info)

        // Lifecycle.Event.ON_RESUME时更新一次已读状态
        LifecycleResumeEffect(state) {
            // Runs on every resume and again when the effect key `state` changes, so reads
            // recorded elsewhere show up after returning to the screen.
            state.refreshReadState()
            // The API requires a pause/dispose block; it is empty because the resume step leaves
            // nothing to undo.
            onPauseOrDispose { }
        }

        // Shadows the parameter. In preview, the tracking context lookup is skipped. Otherwise a
        // null argument falls back to the current page name.
        val sectionName: String = if (androidx.compose.ui.platform.LocalInspectionMode.current) ""
            else sectionName ?: LocalTrackingContext.current.pageName

        // A null `info` passes a null config for the top border.
        cardDividerView(
            config = info?.layout?.border?.top,
            horizontalPadding = getNewsListHorizontalPadding(),
        )

        // The clickable comes before the padding, so the padded area also responds to taps.
        // `onCardClick` runs first, and the read mark is then launched without blocking it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .singleClickable(onClick = {
                    onCardClick(info)
                    coroutineScope.launch {
                        // 点击置为已读
                        state.markAsRead()
                    }
                })
                .padding(
                    horizontal = getNewsListHorizontalPadding(),
                    vertical = dimens.cardVerticalPadding(),
                ),
        ) {
            // `weight(1f)` gives the text column all the row width left over.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Shows an empty string when the headline is missing. It always takes at least one
                // line and is cut with an ellipsis after two.
                ZbText(
                    modifier = Modifier
                        .testTag("tv_news_headline")
                        .fillMaxWidth(),
                    text = info?.item?.articleData?.headline.orEmpty(),
                    color = if (state.isRead.value && isHeadlineHighlight) {
                        // Chosen only when the card is read and highlighting is enabled. A read
                        // card with `isHeadlineHighlight` false keeps the normal headline color.
                        ColorPaletteLocals.current.readHeadlineColor()
                    } else {
                        ColorPaletteLocals.current.headlineColor()
                    },
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 1,
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                )
                // Top alignment keeps the section label and time on one baseline row, even if
                // their scaled heights differ.
                Row(
                    modifier = Modifier
                        .testTag("tv_section_name_and_publish_time")
                        .padding(top = dimens.metaTopPadding()),
                    verticalAlignment = Alignment.Top,
                ) {
                    // `getSectionName` gets the resolved page or section name and may return null.
                    val nameWithPaddingIfNeeded: String? = info?.getSectionName(sectionName)
                    // When the name is null, both the label and the spacer are skipped, so the
                    // time text starts at the row's left edge.
                    if (nameWithPaddingIfNeeded != null) {
                        ZbText(
                            text = nameWithPaddingIfNeeded,
                            color = ColorPaletteLocals.current.labelColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            type = TypographyType.Label4,
                            scaleType = mapTypographyScaleCompact(typographyScaleType),
                        )
                        // Separates the section label from the time only when a label is shown.
                        Spacer(modifier = Modifier.width(dimens.smallSpacing()))
                    }
                    // The time text is always drawn, and it is empty when `info` is null.
                    ZbText(
                        text = info?.getTimeText(RelativeTimeFormat).orEmpty(),
                        color = ColorPaletteLocals.current.labelColor(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        type = TypographyType.Label4,
                        scaleType = mapTypographyScaleCompact(typographyScaleType),
                    )
                }
            }
        }

        // Mirrors the top divider, using the bottom border config.
        cardDividerView(
            config = info?.layout?.border?.bottom,
            horizontalPadding = getNewsListHorizontalPadding(),
        )
    }
}
