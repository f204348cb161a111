/*
 * Renders a horizontal font-size step selector in Compose: one localized label per
 * TypographyScaleType entry sits above a tick on a track, and a circular thumb marks the chosen
 * step. Each step owns a slot as wide as the widest label, so ticks run from half a slot in from
 * the left edge to half a slot in from the right. A tap on the bar jumps to the nearest step. A
 * drag that starts on the thumb moves it freely, highlights the nearest label while moving, and
 * snaps to that step on release or cancel. Both paths report through onSelected, and the top-level
 * helpers do the index and position arithmetic shared by gestures and drawing.
 */
package com.zb.sph.zaobaochina.ui.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntSize
import app.theme.LocalColorPallet as LocalThemeColors
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import com.sg.selsadex.zb.common.compose.measureTextSize as rememberTextSize
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import dimens.LocalDimens
import kotlin.math.roundToInt

@Composable
fun TypographyScaleBar(
    modifier: Modifier,
    selectedIndex: Int,
    selectedTextColor: Color = LocalThemeColors.current.scaleBarSelectedText,
    textColor: Color = LocalThemeColors.current.scaleBarText,
    thumbColor: Color = LocalThemeColors.current.scaleBarThumb,
    trackColor: Color = LocalThemeColors.current.scaleBarTrack,
    onSelected: (Int) -> Unit
) {
    val context = LocalContext.current
    val inspectionMode = LocalInspectionMode.current
    // paddingPx serves as the thumb radius, the drag hit radius and the gap above the track.
    val lineWidthPx = dpToPx(LocalDimens.current.scaleBarLineWidth)
    val markHeightPx = dpToPx(LocalDimens.current.scaleBarMarkHeight)
    val paddingPx = dpToPx(LocalDimens.current.scaleBarPadding)

    // Localized label of every scale step
    val labels = remember {
        // Remembered without keys, so resources are read once. Label i belongs to the entry at
        // position i in entries.
        TypographyScaleType.entries.map { context.getString(it.labelRes) }.toList()
    }
    val labelCount = labels.size
    // First character of the first label, measured for the text height
    val sampleChar = remember { labels.first().first().toString() }

    val unselectedStyle = TypographyResolver.resolve(TypographyType.Body2, LocalTypographyScaleType.current)
        .toTextStyle(family = LocalDefaultFontFamily.current, color = textColor)
    val selectedStyle = TypographyResolver.resolve(TypographyType.SubHeader2, LocalTypographyScaleType.current)
        .toTextStyle(family = LocalDefaultFontFamily.current, color = selectedTextColor)
    val sampleSize = rememberTextSize(sampleChar, selectedStyle)
    // Slots are sized by the selected style, the style a label takes when highlighted.
    val maxTextWidth = labels.maxOf { rememberTextSize(it, selectedStyle).width }
    // For example, 6 labels with a widest label of 100 px give a minimum width of 600 px.
    val totalWidth = remember(maxTextWidth) { labels.size * maxTextWidth }
    val textMeasurer = rememberTextMeasurer()

    // Only read while dragging. It starts at the first tick, and settling a drag writes the
    // snapped tick x back.
    val thumbOffsetX = remember { mutableFloatStateOf(maxTextWidth / 2f) }
    val textHeight = sampleSize.height
    // Vertical position of the track, below the labels
    val trackY = dpToPx(LocalDimens.current.scaleBarPadding) * 1f + textHeight
    val thumbScale = remember { mutableFloatStateOf(1f) }
    val dragCenter = remember { mutableStateOf<Offset?>(null) }
    var isDragging by remember { mutableStateOf(false) }
    // The bar's own copy of the selection lets it move at once on tap or drag. A new selectedIndex
    // from the caller creates a fresh holder and replaces it.
    val currentIndex = remember(selectedIndex) { mutableIntStateOf(selectedIndex) }
    // Nearest step while a drag is in progress, or null when no drag is in progress. It drives the
    // label highlight and takes priority when the drag settles.
    val pendingIndex = remember { mutableStateOf<Int?>(null) }
    // The pointerInput blocks do not restart when onSelected changes, so they read the callback
    // through this to reach the latest onSelected.
    val onSelectedState = rememberUpdatedState(onSelected)

    // Reruns whenever a key changes. While dragging, it copies the thumb x into dragCenter, so the
    // drawn thumb follows one effect pass behind the gesture.
    LaunchedEffect(
        thumbOffsetX.floatValue,
        trackY,
        currentIndex.intValue,
        thumbScale.floatValue,
        paddingPx,
        isDragging
    ) {
        // Follow the thumb while it is dragged
        if (isDragging) {
            dragCenter.value = Offset(thumbOffsetX.floatValue, trackY)
        }
    }

    val minWidth = pxToDp(totalWidth)
    val textHeightDp = pxToDp(textHeight)
    Box(
        modifier = Modifier
            .then(modifier)
            .defaultMinSize(minWidth, LocalDimens.current.scaleBarPadding * 2f + textHeightDp)
            .pointerInput(currentIndex) {
                detectTapGestures { tap ->
                    val index = indexAtOffset(tap, size, maxTextWidth, labelCount) ?: return@detectTapGestures
                    // Clears any leftover drag position, so the thumb is drawn at the tapped step.
                    dragCenter.value = null
                    currentIndex.intValue = index
                    onSelectedState.value(index)
                }
            }
    ) {
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .pointerInput(currentIndex) {
                    // Computed from the integer size once per gesture block start. For example,
                    // (600 - 100) / 5 gives 100 px between ticks.
                    val interval =
                        if (labelCount > 1) (size.width - maxTextWidth).toFloat() / (labelCount - 1) else 0f
                    // Shared by end and cancel. It acts only if the drag began on the thumb.
                    val settleDrag: () -> Unit = {
                        if (isDragging) {
                            isDragging = false
                            // The y argument minus padding plus half of twice the padding returns
                            // trackY. The snapped index comes from pendingIndex first, then from
                            // the last dragCenter. When both are null, nothing is reported.
                            invokeAtOffset(
                                size,
                                maxTextWidth,
                                labelCount,
                                pendingIndex.value,
                                dragCenter.value,
                                maxTextWidth / 2f,
                                interval,
                                trackY - paddingPx,
                                paddingPx * 2f
                            ) { index, center ->
                                thumbOffsetX.floatValue = center.x
                                currentIndex.intValue = index
                                onSelectedState.value(index)
                            }
                            // Resetting both values makes the highlight and the thumb fall back to
                            // currentIndex.
                            pendingIndex.value = null
                            dragCenter.value = null
                        }
                    }
                    detectDragGestures(
                        onDragStart = { start ->
                            val thumb = offsetForIndex(
                                maxTextWidth / 2f,
                                interval,
                                trackY - paddingPx,
                                paddingPx * 2f,
                                currentIndex.intValue
                            )
                            if (isWithinRadius(start, thumb, paddingPx)) {
                                isDragging = true
                                thumbOffsetX.floatValue = thumb.x
                            }
                        },
                        onDrag = { change, dragAmount ->
                            if (isDragging) {
                                // Consumed so that the drag movement is marked as handled for
                                // other pointer handlers.
                                change.consume()
                                // The maxOf keeps the upper bound at or above the lower one when
                                // the bar is narrower than one slot; coerceIn throws on an
                                // inverted range.
                                thumbOffsetX.floatValue =
                                    (thumbOffsetX.floatValue + dragAmount.x).coerceIn(
                                        maxTextWidth / 2f,
                                        maxOf(maxTextWidth / 2f, size.width - maxTextWidth / 2f)
                                    )
                                pendingIndex.value = indexAtOffset(
                                    Offset(thumbOffsetX.floatValue, trackY),
                                    size,
                                    maxTextWidth,
                                    labelCount
                                )
                            }
                        },
                        onDragEnd = settleDrag,
                        // A cancelled drag settles the thumb the same way as a finished one.
                        onDragCancel = settleDrag
                    )
                }
        ) {
            val startX = maxTextWidth / 2f
            // The same spacing as the gesture block, recomputed in floats on every draw.
            val interval = if (labels.size > 1) (size.width - maxTextWidth) / (labels.size - 1) else 0f
            val endX = startX + interval * (labels.size - 1)
            drawLine(trackColor, Offset(startX, trackY), Offset(endX, trackY), strokeWidth = lineWidthPx)

            // During a drag, the label nearest the thumb is highlighted before the selection is
            // committed.
            val highlightedIndex = pendingIndex.value ?: currentIndex.intValue
            labels.forEachIndexed { index, label ->
                val x = startX + index * interval
                drawLine(
                    trackColor,
                    Offset(x, trackY - markHeightPx / 2f),
                    Offset(x, trackY + markHeightPx / 2f),
                    strokeWidth = lineWidthPx
                )
                val layout = textMeasurer.measure(
                    label,
                    if (index == highlightedIndex) selectedStyle else unselectedStyle
                )
                // Each label is centred horizontally over its tick and drawn from the top edge.
                drawText(layout, topLeft = Offset(x - layout.size.width / 2f, 0f))
            }

            // The free drag position is used only while dragging and outside inspection mode.
            // Otherwise the thumb is snapped to the current step.
            val thumbCenter = dragCenter.value.takeIf { isDragging && !inspectionMode }
                ?: Offset(startX + currentIndex.intValue * interval, trackY)
            drawCircle(thumbColor, radius = paddingPx * thumbScale.floatValue, center = thumbCenter)
        }
    }
}

/**
 * Resolves the index (given, or taken from the touch position) and passes it with its centre position
 */
fun invokeAtOffset(
    sliderSize: IntSize,
    itemWidth: Int,
    itemCount: Int,
    index: Int?,
    touchOffset: Offset?,
    innerOffsetX: Float,
    interval: Float,
    innerOffsetY: Float,
    defaultBoxSize: Float,
    onInvoke: (Int, Offset) -> Unit
) {
    // An explicit index wins. Otherwise the index is derived from the touch, and the function
    // returns without invoking when neither yields one.
    val safeIndex = index
        ?: touchOffset?.let {
            indexAtOffset(
                offset = it,
                sliderSize = sliderSize,
                itemWidth = itemWidth,
                itemCount = itemCount
            )
        }
        ?: return
    onInvoke(
        safeIndex,
        offsetForIndex(
            innerOffsetX = innerOffsetX,
            interval = interval,
            innerOffsetY = innerOffsetY,
            defaultBoxSize = defaultBoxSize,
            index = safeIndex
        )
    )
}

/**
 * Check if a touch is within the indicator circle
 */
fun isWithinRadius(touchPosition: Offset, centerPosition: Offset, radius: Float): Boolean {
    val dx = touchPosition.x - centerPosition.x
    val dy = touchPosition.y - centerPosition.y
    // Comparing squared distances avoids a square root. A touch exactly on the rim counts as
    // inside.
    return (dx * dx + dy * dy) <= radius * radius
}

/**
 * Calculate the center position for a given index
 */
fun offsetForIndex(
    innerOffsetX: Float,
    interval: Float,
    innerOffsetY: Float,
    defaultBoxSize: Float,
    index: Int
): Offset {
    // With innerOffsetX 50, interval 100, innerOffsetY 20, box 40 and index 3, this gives (350,
    // 40). The index is not range-checked.
    return Offset(
        innerOffsetX + index * interval,
        innerOffsetY + defaultBoxSize / 2
    )
}

/**
 * Nearest step index for a horizontal position, or null when there is nothing to pick from
 */
fun indexAtOffset(offset: Offset, sliderSize: IntSize, itemWidth: Int, itemCount: Int): Int? {
    // No steps or a zero-width slider gives null, so callers skip the selection.
    if (itemCount <= 0 || sliderSize.width <= 0) return null
    if (itemCount == 1) return 0

    val start = itemWidth / 2f
    val scrollableRange = (sliderSize.width - itemWidth).toFloat()
    // When the slider is no wider than one slot, all ticks collapse to the start, so the first
    // step is chosen.
    if (scrollableRange <= 0f) return 0

    val lastIndex = itemCount - 1
    // With start 50 and a 100 px step, x = 260 gives 2.1, which rounds to 2. Positions past either
    // end are clamped to 0 or lastIndex.
    val fraction = (offset.x - start) / (scrollableRange / lastIndex)
    return fraction.roundToInt().coerceIn(0, lastIndex)
}

// Label string of each scale step
private val TypographyScaleType.labelRes: Int
    get() = when (this) {
        // The when is exhaustive over the enum, so a new TypographyScaleType entry fails to
        // compile until it gets a label here.
        TypographyScaleType.Small -> R.string.__zb_theme_article_font_size_small
        TypographyScaleType.Standard -> R.string.__zb_theme_article_font_size_standard
        TypographyScaleType.Medium -> R.string.__zb_theme_article_font_size_medium
        TypographyScaleType.Large -> R.string.__zb_theme_article_font_size_large
        TypographyScaleType.XLarge -> R.string.__zb_theme_article_font_size_x_large
        TypographyScaleType.ExtraLarge -> R.string.__zb_theme_article_font_size_extra_large
    }
