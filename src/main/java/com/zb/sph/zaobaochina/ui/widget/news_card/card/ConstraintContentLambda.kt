/*
 * Builds the children of a constraint layout for one timeline-style news card. The children are a
 * vertical indicator line, a column with a ring-shaped dot, a self-refreshing relative publish
 * time, the headline and an optional thumbnail, and top and bottom dividers. Each composition
 * writes the content tracker, resets the scope and creates its references afresh, so the
 * constraints match only what this pass emits. The scope's helper hash is sampled before the reset
 * and compared after building, and the helpers-changed callback is scheduled only when the two
 * differ.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import divider.cardDividerView
import components.VideoMediaOverlay
import coil3.compose.AsyncImage
import app.theme.LocalColorPallet
import com.zb.sph.zaobaochina.core.compose.dpToPx
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import app.util.time.DateTimeUtils
import app.util.time.RelativeTimeFormat

/**
 * Holds the card's inputs so the object can be invoked as the layout's content; isRead is a state,
 * so the headline recolors when it changes.
 */
class ConstraintContentLambda(
    private val isFirstItem: Boolean,
    private val borderInfo: BorderInfo?,
    private val backgroundColor: Color,
    private val data: NewsCardInfo?,
    private val typographyScaleType: TypographyScaleType,
    private val isReadGray: Boolean,
    private val isRead: MutableState<Boolean>,
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Written on each composition so code observing this state can tell the content ran again.
        contentTracker.value = Unit
        // Sampled before the reset so the value after building shows whether the helpers differ
        // from the previous pass.
        val helpersHashCode: Int = scope.helpersHashCode
        // Clears the previous pass's constraint tasks and reference counters, so createRefs below
        // returns matching references in the same order each time.
        scope.reset()
        with(scope) {
            val margin: Dp = LocalDimens.current.spaceS
            val indicatorOuterSize: Dp = LocalDimens.current.spaceM
            // Five references in declaration order; only one of the two line references is
            // attached, depending on isFirstItem.
            val (timeline, firstItemLine, itemLine, topDivider, bottomDivider) = createRefs()

            // The first card's line starts one indicator size below the timeline column's top, so
            // it hangs from the dot; other cards run the line from the card's top to its bottom.
            if (isFirstItem) {
                IndicatorLineImageView(
                    modifier = Modifier
                        .constrainAs(firstItemLine) {
                            top.linkTo(timeline.top, margin = indicatorOuterSize)
                            start.linkTo(parent.start, margin = margin)
                            bottom.linkTo(parent.bottom)

                            // Stretches between the linked top and bottom; no width is set in this
                            // branch, so it keeps its own measured width.
                            this.height = Dimension.fillToConstraints
                        }
                )
            } else {
                IndicatorLineImageView(
                    modifier = Modifier
                        .constrainAs(itemLine) {
                            top.linkTo(parent.top)
                            // The timeline column itself starts at the parent start, so both
                            // branches sit the same margin from the start edge.
                            start.linkTo(timeline.start, margin = margin)
                            bottom.linkTo(parent.bottom)

                            width = Dimension.value(indicatorOuterSize)
                            this.height = Dimension.fillToConstraints
                        }
                )
            }

            // Composed after the indicator line, so it is drawn above it and the dot covers the
            // line where they meet.
            Column(
                modifier = Modifier
                    .constrainAs(timeline) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                    }
                    .padding(vertical = LocalDimens.current.spaceL)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val radius: Dp = LocalDimens.current.cornerRadius
                    // Canvas draws in pixels, so the corner radius and border width are converted
                    // first.
                    val radiusPx: Float = dpToPx(radius)
                    val borderWidthPx: Float = dpToPx(LocalDimens.current.borderWidth)
                    val strokeColor: Color = LocalColorPallet.current.accentColor

                    // 时间轴圆点
                    Canvas(modifier = Modifier.size(radius * 2)) {
                        // Accent circle, then a background-colored circle shrunk by the border
                        // width, leaving a ring; e.g. radius 4dp and border 1dp give a 1dp ring
                        // around a 3dp fill.
                        drawCircle(color = strokeColor, radius = radiusPx)
                        drawCircle(color = backgroundColor, radius = radiusPx - borderWidthPx)
                    }

                    val publicationTime: Long? = data?.item?.articleData?.publicationTime
                    // The initial value is formatted immediately so the first frame has text;
                    // keying on publicationTime restarts the refresh loop when the time changes.
                    val relativeTime: String = produceState(
                        DateTimeUtils.formatTimestampNow(RelativeTimeFormat, publicationTime),
                        publicationTime,
                    ) {
                        updateRelativeTime(publicationTime)
                    }.value

                    // weight(1f) gives the label all width left after the dot.
                    ZbText(
                        text = relativeTime,
                        type = TypographyType.Label4,
                        scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                        color = LocalColorPallet.current.timeColor,
                        textAlign = TextAlign.Start,
                        modifier = Modifier
                            .applyTestTag("tv_news_publish_time")
                            .padding(start = LocalDimens.current.spaceL)
                            .weight(1f)
                    )
                }

                // Indented by contentIndent, the same indent the dividers use, so headline and
                // thumbnail line up past the dot column.
                Row(
                    modifier = Modifier
                        .padding(start = LocalDimens.current.contentIndent)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weighted column is measured after the unweighted thumbnail box, so the
                    // headline gets whatever width the thumbnail leaves.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        ZbText(
                            text = data?.item?.articleData?.headline ?: "",
                            type = TypographyType.Header3,
                            scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                            color = run {
                                // Gray only when the item is read and gray-on-read is enabled;
                                // otherwise the normal title color.
                                if (isRead.value && isReadGray) {
                                    LocalColorPallet.current.readTextColor
                                } else {
                                    LocalColorPallet.current.titleColor
                                }
                            },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            minLines = 1,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .applyTestTag("tv_news_headline")
                                .fillMaxWidth()
                        )
                    }

                    // Recomputed only when data changes, not on every recomposition.
                    val headImage: String? = remember(data) { data?.getImageFromArticleData() }
                    // 有图片或有效视频时显示缩略图
                    if (headImage.isNullOrEmpty()
                        .not() || data?.item?.articleData?.videos?.any { it.value.isNullOrEmpty().not() } == true
                    ) {
                        // Takes 40% of the row's width with a 3:2 shape; e.g. a 300dp row gives a
                        // 120dp by 80dp box.
                        Box(
                            modifier = Modifier
                                .padding(start = LocalDimens.current.spaceL)
                                .fillMaxWidth(fraction = 0.4f)
                                .aspectRatio(1.5f)
                        ) {
                            val placeholder: Painter = rememberImagePlaceholderPainter(
                                R.drawable.ic_list_default_image,
                                R.drawable.ic_list_default_image_night,
                            )
                            AsyncImage(
                                model = headImage,
                                contentDescription = null,
                                modifier = Modifier
                                    .applyTestTag("iv_news_image")
                                    .matchParentSize()
                                    .clip(shape = RoundedCornerShape(LocalDimens.current.cornerRadius)),
                                placeholder = placeholder,
                                error = placeholder,
                                fallback = placeholder,
                                contentScale = ContentScale.Crop,
                            )

                            // Composed after the image in the same Box, so it is drawn on top of
                            // the thumbnail.
                            VideoMediaOverlay(data)
                        }
                    }
                }
            }

            // Null when borderInfo is null, and passed on as such.
            val topConfig: BorderConfig? = borderInfo?.top

            // Pinned to the card's top edge across the full width; padding after constrainAs
            // indents the divider inside that width.
            cardDividerView(
                modifier = Modifier
                    .constrainAs(topDivider) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                    }
                    .padding(start = LocalDimens.current.contentIndent),
                config = topConfig
            )

            val bottomConfig: BorderConfig? = borderInfo?.bottom

            // Mirror of the top divider, pinned to the bottom edge.
            cardDividerView(
                modifier = Modifier
                    .constrainAs(bottomDivider) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                    }
                    .padding(start = LocalDimens.current.contentIndent),
                config = bottomConfig
            )
        }

        // SideEffect runs onHelpersChanged only after this composition is applied, and only when
        // the helper hash moved.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
