/*
 * Renders a floating text-to-speech player. It shows a round cover image that spins while playback
 * runs. When isLandscape is true, a horizontal strip also appears beside the cover, holding a
 * progress fill, a scrolling title and play, next and close buttons. The spin comes from one
 * ValueAnimator whose angle lives in saveable state and is sent out through onValueChange on every
 * frame; initSavedRotation feeds an angle back in so rotation picks up from there. Tapping the
 * cover passes the negation of isLandscape to onClick, and both progress indicators treat progress
 * as a fraction from 0 to 1.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sg.selsadex.R
import com.sg.selsadex.utils.view.clickAction
import com.sg.selsadex.utils.view.drawablePainter
import com.sg.selsadex.utils.view.withTag
import compat.colorOf
import dimens.ComposeDimenProvider
import io.grpc.internal.za
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun TtsFloatingPlayerView(
    modifier: Modifier,
    progress: Float,
    title: String,
    isPlaying: Boolean,
    initSavedRotation: Float = 0f,
    isLandscape: Boolean,
    isNight: Boolean = false,
    onPlayClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onValueChange: (Float) -> Unit = {},
    onClick: (Boolean) -> Unit = {},
) {
    // This stroke width only pads the outer box vertically. Its graphics layer has clipping turned
    // off, so children that draw past their own bounds are not cut at the box edge.
    val strokeWidth = dimensionResource(com.sg.brisarex.R.dimen.dp_1_5)
    Box(
        modifier = modifier
            .graphicsLayer(clip = false)
            .padding(vertical = strokeWidth)
    ) {
        val context = LocalContext.current
        val indicatorSize = dimensionResource(com.sg.brisarex.R.dimen.dp_2)
        val imgPadding = dimensionResource(com.sg.brisarex.R.dimen.dp_4)
        val controlStartPadding = dimensionResource(com.sg.brisarex.R.dimen.dp_27)
        val imageSize = dimensionResource(com.sg.brisarex.R.dimen.dp_50)
        val track1Height = dimensionResource(com.sg.brisarex.R.dimen.dp_46)
        val playerControlWidth = dimensionResource(com.sg.brisarex.R.dimen.dp_227)

        // Keyed on initSavedRotation, so a new initial angle replaces the stored one. Otherwise
        // the last angle survives recreation of the composable state.
        var rotationDegrees by rememberSaveable(initSavedRotation) { mutableFloatStateOf(initSavedRotation) }
        val animator = remember(context) {
            // One turn from 0 to 360 takes 5000 ms, linear and endlessly repeating, which is 72
            // degrees per second. The play time is seeded from the saved angle: 180 degrees ×
            // (5000 / 360) = 2500 ms, half a turn. Each update writes the angle into state, which
            // redraws the rotated cover, and also passes it to onValueChange.
            ValueAnimator.ofFloat(0f, 360f).apply {
                duration = 5000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    val current = animation.animatedValue as Float
                    rotationDegrees = current
                    onValueChange(current)
                }
                // 从保存的角度继续旋转
                currentPlayTime = (rotationDegrees * (5000f / 360f)).toLong()
            }
        }

        // Runs again whenever isPlaying changes. On the first true value the animator is not
        // paused, so start() runs from the seeded play time; afterwards pause and resume keep the
        // angle. If isPlaying starts out false, pause() on an animator that never started has no
        // effect.
        LaunchedEffect(isPlaying) {
            if (isPlaying) {
                if (animator.isPaused) animator.resume() else animator.start()
            } else {
                animator.pause()
            }
        }
        // The animator stops with the view, or when a new context gives a new one.
        DisposableEffect(animator) {
            // cancel ends the infinite repeat, so the update listener stops writing the angle once
            // this effect leaves composition.
            onDispose { animator.cancel() }
        }

        // 展开状态：播放控制器（带动画）
        AnimatedVisibility(
            visible = isLandscape,
            enter = fadeIn() + expandHorizontally(),
            exit = fadeOut() + shrinkHorizontally(),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = controlStartPadding)
                .wrapContentSize(),
        ) {
            // The strip has a fixed width and height. The fill and the button row both match this
            // box, so they overlap fully.
            Box(
                modifier = Modifier
                    .width(playerControlWidth)
                    .height(track1Height)
            ) {
                // Drawn first, so the progress fill sits beneath the title and buttons.
                HorizontalProgressView(
                    modifier = Modifier.matchParentSize(),
                    progress = progress,
                    isNight = isNight
                )
                // A null title handler is passed here, which also makes the enabled flag in the
                // title modifier false.
                ControlButtonGroupView(
                    modifier = Modifier.matchParentSize(),
                    isPlaying = isPlaying,
                    title = title,
                    onPlayClick = onPlayClick,
                    onNextClick = onNextClick,
                    onCloseClick = onCloseClick,
                    onTitleClick = null
                )
            }
        }

        // rememberUpdatedState lets the click lambda call the newest onClick without rebuilding
        // the modifier. The value sent is the opposite of the current flag: a tap while collapsed
        // (false) sends true.
        val onClickState by rememberUpdatedState(onClick)
        // 圆形封面，播放时旋转
        val imageModifier = Modifier
            .withTag("box_tts_floating_image")
            .align(Alignment.CenterStart)
            .graphicsLayer(clip = false)
            .size(imageSize)
            .clickAction { onClickState(!isLandscape) }
        Box(
            modifier = imageModifier
        ) {
            // The cover, ring and mask all use the same indicatorSize inset, so they share one
            // square area. Only the image itself is rotated.
            Image(
                painter = drawablePainter(R.mipmap.ic_tts_floating_image_default),
                contentDescription = null,
                modifier = Modifier
                    .padding(indicatorSize)
                    .fillMaxSize()
                    .rotate(rotationDegrees),
            )

            // 进度条（收起时显示）
            if (!isLandscape && progress > 0f && progress <= 1f) {
                // Shown only when collapsed and progress is in (0, 1]. At exactly 0, or above 1,
                // no ring is drawn.
                CircleProgressView(
                    modifier = Modifier
                        .graphicsLayer(clip = false)
                        .padding(indicatorSize)
                        .fillMaxSize(),
                    progress = progress,
                    isNight = isNight
                )
            }

            // 遮罩（收起时显示）
            if (!isLandscape) {
                Canvas(
                    modifier = Modifier
                        .padding(indicatorSize)
                        .matchParentSize()
                ) {
                    // The mask is inset from the edge by imgPadding. For example, a 46 px area
                    // with a 4 px imgPadding gives 23 − 4 = 19 px as the radius.
                    drawCircle(
                        color = Color.Black.copy(alpha = 0.1f),
                        radius = size.minDimension / 2f - imgPadding.toPx()
                    )
                }
            }
        }
    }
}

/**
 * 环形进度指示器（收起状态）
 */
@Composable
fun CircleProgressView(
    modifier: Modifier,
    progress: Float,
    isNight: Boolean
) {
    val context = LocalContext.current
    val shadowWidth = dimensionResource(com.sg.brisarex.R.dimen.dp_1)
    val circleThickness = dimensionResource(com.sg.brisarex.R.dimen.dp_2)
    val indicatorSize = dimensionResource(com.sg.brisarex.R.dimen.dp_3)
    // Gradient colors are resolved once per context and reused across recompositions.
    val startColor = remember(context) { Color(context.colorOf(R.color.tts_point_start)) }
    val endColor = remember(context) { Color(context.colorOf(R.color.tts_point_end)) }
    // The end dot uses the night theme color when isNight is true and the day theme color
    // otherwise.
    val indicatorColor = colorResource(if (!isNight) R.color.theme_color else R.color.theme_color_night)

    Canvas(modifier = modifier) {
        val thickness = circleThickness.toPx()
        // A stroke is centered on its path, so half the thickness is taken from each side. In a
        // 100 px square with a 4 px stroke, the radius is 48 px and the outer edge touches 50 px.
        val radius = (size.minDimension - thickness) / 2f
        // The sweep grows with progress, for example 0.25 → 90 degrees.
        val sweep = 360f * progress
        // A start angle of -90 puts the arc's start at 12 o'clock, and it sweeps clockwise. The
        // sweep gradient is centered on the canvas and measures its own angle from the 3 o'clock
        // direction.
        drawArc(
            brush = Brush.sweepGradient(listOf(startColor, endColor), center),
            startAngle = -90f,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = Offset(center.x - radius, center.y - radius),
            size = Size(radius * 2f, radius * 2f),
            style = Stroke(width = thickness, cap = StrokeCap.Round)
        )
        // 进度末端的指示点
        val angle = Math.toRadians((sweep - 90f).toDouble())
        // The dot angle is sweep minus 90, converted to radians, which is where the arc ends. At
        // progress 0.25 this is 0 radians, which puts the dot at (center.x + radius, center.y), at
        // 3 o'clock.
        val dotCenter = Offset(
            center.x + radius * cos(angle).toFloat(),
            center.y + radius * sin(angle).toFloat()
        )
        // The white disc is larger by shadowWidth and drawn first. The colored dot drawn over it
        // then leaves a white rim of that width.
        drawCircle(color = Color.White, radius = indicatorSize.toPx() + shadowWidth.toPx(), center = dotCenter)
        drawCircle(color = indicatorColor, radius = indicatorSize.toPx(), center = dotCenter)
    }
}

/**
 * 水平线性进度指示器
 */
@Composable
fun HorizontalProgressView(
    modifier: Modifier,
    progress: Float,
    isNight: Boolean
) {
    // Only the end corners are rounded, at 50 percent, so the strip has a pill-shaped right end
    // and a square left end. Because the fill is clipped to this shape, its right edge shows
    // rounding only near full progress.
    Canvas(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStartPercent = 0,
                    topEndPercent = 50,
                    bottomEndPercent = 50,
                    bottomStartPercent = 0
                )
            )
    ) {
        // The fill width scales with progress, so 0.5 on a 200 px strip gives 100 px. Night mode
        // uses 20 percent white and day mode 20 percent black.
        drawRect(
            color = if (isNight) Color.White.copy(alpha = 0.2f) else Color.Black.copy(alpha = 0.2f),
            size = Size(size.width * progress, size.height)
        )
    }
}

@Composable
fun ControlButtonGroupView(
    modifier: Modifier,
    isPlaying: Boolean,
    title: String?,
    onPlayClick: () -> Unit,
    onNextClick: () -> Unit,
    onCloseClick: () -> Unit,
    onTitleClick: (() -> Unit)?
) {
    // Children are packed against the end of the strip, so any leftover width stays at the start.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The title has a fixed width and scrolls as a marquee that in practice never stops. It is
        // also limited to one line with an ellipsis.
        val textModifier = Modifier
            .width(dimensionResource(com.sg.brisarex.R.dimen.dp_80))
            .wrapContentHeight()
            .align(Alignment.CenterVertically)
            .basicMarquee(iterations = Int.MAX_VALUE)
        // A null title shows as empty text.
        Text(
            text = title ?: "",
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = ComposeDimenProvider.textUnitResource(com.sg.brisarex.R.dimen.sp_12),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = za.D(textModifier, { onTitleClick?.invoke() }, onTitleClick != null, 14)
        )
        // iconSize sets each button's circular tap area. The inner padding, applied after clip and
        // clickAction, shrinks only the drawn icon and leaves the whole circle clickable.
        val iconSize = dimensionResource(com.sg.brisarex.R.dimen.dp_36)
        val iconSizeInt = dimensionResource(com.sg.brisarex.R.dimen.dp_8)
        // The drawable shown here is chosen by isPlaying.
        Image(
            painter = drawablePainter(if (isPlaying) R.drawable.ic_tts_floating_play else R.drawable.ic_tts_floating_pause),
            contentDescription = "PLAY",
            modifier = Modifier
                .withTag("btn_tts_floating_play_or_pause")
                .align(Alignment.CenterVertically)
                .size(iconSize)
                .clip(CircleShape)
                .clickAction { onPlayClick() }
                .padding(iconSizeInt),
        )
        Image(
            painter = drawablePainter(R.drawable.ic_tts_floating_next),
            contentDescription = "NEXT",
            modifier = Modifier
                .withTag("btn_tts_floating_next")
                .align(Alignment.CenterVertically)
                .size(iconSize)
                .clip(CircleShape)
                .background(androidx.compose.ui.graphics.Color.Transparent)
                .clickAction { onNextClick() }
                .padding(iconSizeInt),
        )
        // The end padding is applied before size, so it adds space between this button and the
        // strip's right edge without enlarging its tap area.
        Image(
            painter = drawablePainter(R.drawable.ic_tts_floating_close),
            contentDescription = "CLOSE",
            modifier = Modifier
                .withTag("btn_tts_floating_close")
                .align(Alignment.CenterVertically)
                .padding(
                    0.dp, 0.dp, dimensionResource(com.sg.brisarex.R.dimen.dp_12), 0.dp
                )
                .size(iconSize)
                .clip(CircleShape)
                .clickAction { onCloseClick() }
                .padding(iconSizeInt),
        )
    }
}
