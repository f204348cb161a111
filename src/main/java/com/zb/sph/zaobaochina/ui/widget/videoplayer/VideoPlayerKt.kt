/*
 * Renders a video inside a Box, driven by a VideoPlayerState. The player view, lifecycle handling,
 * remaining-time label and volume toggle exist only while the state is Play or isMuted is set, and
 * the state is released when they leave composition. Whenever playback stops or the screen pauses,
 * captureFrame stores a snapshot bitmap and the current progress fraction is reported through
 * onTimeChanged. That bitmap is handed to overlayContent through a 16:9 modifier that draws it,
 * via drawCenterCropBitmap, in place of the overlay's own content. The host, if given, hears every
 * play-state change and each pause, and the bitmap is recycled when the player leaves composition.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.theme.LocalColorPallet as LocalColorPalette
import androidx.compose.foundation.clickable
import androidx.compose.ui.res.dimensionResource
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R as AppR
import com.zb.sph.zaobaochina.app.config.LocalAppVideoPlayConfig
import app.compose.preview.ThemeConfig
import dimens.LocalDimens
import timeformat.formatTime
import kotlin.math.roundToInt

/**
 * overlayContent receives a Modifier rather than a bitmap, plus showPreview, which is true when no
 * captured bitmap exists or it has been recycled.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    host: VideoPlayerHost? = null,
    isMuted: Boolean = false,
    state: VideoPlayerState = rememberVideoPlayerState(),
    onTimeChanged: (Float) -> Unit = {},
    onSeek: (Boolean) -> Unit = {},
    onVideoClick: () -> Unit = {},
    overlayContent: @Composable BoxScope.(
        previewBitmap: Modifier,
        showPreview: Boolean,
    ) -> Unit = { _, _ -> },
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val context = LocalContext.current
        val isPreview = LocalInspectionMode.current
        val playState by state.playState
        val progress = state.progress
        val position = state.position
        var bitmap: Bitmap? by remember { mutableStateOf(null) }
        // Remembered per state so the effects below share one lambda. Each call replaces bitmap
        // with a fresh snapshot, which the overlay modifier then draws.
        val captureFrame: () -> Unit = remember(state) { { bitmap = state.snapshotFrame() } }
        val isPlaying = playState == VideoPlayState.Play

        // The player view and its controls are composed only in these two cases. Leaving this
        // branch disposes the effects below, and that disposal releases the state.
        if (isPlaying || isMuted) {
            // Survives recreation via rememberSaveable. It is set when the lifecycle pauses, so
            // the next resume knows to restart playback.
            var isCustomizeUiLaunched by rememberSaveable { mutableStateOf(false) }

            // Pause with the lifecycle and resume afterwards
            LifecycleResumeEffect(Unit) {
                // Runs on each resume, but only a resume that follows a pause handled below
                // restarts the player, so the first resume does nothing here.
                if (isCustomizeUiLaunched) {
                    isCustomizeUiLaunched = false
                    state.resume()
                }

                // The frame and progress are taken before pause() so they reflect the last playing
                // position.
                onPauseOrDispose {
                    captureFrame()
                    onTimeChanged(state.progress.floatValue)
                    isCustomizeUiLaunched = true
                    state.pause()
                }
            }

            // Keyed on state, so swapping the state or leaving the branch reports progress if
            // still playing, then releases the old state.
            DisposableEffect(state) {
                onDispose {
                    if (playState == VideoPlayState.Play) {
                        onTimeChanged(state.progress.floatValue)
                    }
                    state.release()
                }
            }

            AndroidView(
                factory = { context -> state.createPlayerView(context) },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(clip = true)
                    .drawWithContent {
                        // After each draw while playing, the current position is passed to the
                        // state.
                        drawContent()
                        if (playState == VideoPlayState.Play) {
                            state.onFrameDrawn(position.longValue)
                        }
                    },
            )

            // Fires onVideoClick once a lifecycle pause has set the flag, but only for unmuted
            // players. Muted ones just pause and resume.
            LaunchedEffect(isCustomizeUiLaunched, isMuted) {
                if (!isMuted && isCustomizeUiLaunched) {
                    onVideoClick()
                }
            }

            val config = LocalAppVideoPlayConfig.current
            if (!isPreview) {
                // Skipped in preview, and rerun whenever either config value changes.
                LaunchedEffect(config.musicPlayVolumePercent, config.isVideoListPlayInSilent) {
                    state.updateVolume(context, config.musicPlayVolumePercent, config.isVideoListPlayInSilent)
                }
            }

            val duration = state.duration
            // The label appears only once a positive duration is known.
            if (duration.longValue > 0L) {
                PlayTimeTextView(
                    position = progress.floatValue,
                    duration = duration.longValue,
                )
            }

            // The icon and toggle follow the app-wide silent setting, not isMuted. A tap calls
            // onSeek with the negated setting, for example true while currently silent.
            VideoSilentPlayImageView(
                isMuted = config.isVideoListPlayInSilent,
                onVideoClick = { onSeek(!config.isVideoListPlayInSilent) },
            )
        }

        // Play takes the shared player for this state, Paused pauses it (see collectPlayState).
        LaunchedEffect(state, host) { collectPlayState(state.playState, state, host, captureFrame) {} }

        // Runs with the initial value too, so the host learns the starting state as well as every
        // later change.
        LaunchedEffect(host, playState) {
            host?.onPlayStateChanged(state, playState)
        }

        LaunchedEffect(playState) {
            // Also runs on first composition, so a player starting in a non-Play state captures an
            // initial frame and reports progress at once.
            if (playState != VideoPlayState.Play) {
                captureFrame()
                onTimeChanged(state.progress.floatValue)
                host?.onPaused(state)
            }
        }

        // Cover shown while the video is not ready, not playing or buffering
        if (!((!isMuted || state.isFirstFrameRendered) &&
                (isPlaying || isMuted) &&
                (isMuted || !isPlaying || !state.isBuffering))
        ) {
            // Reached when the player is unmuted and either not playing or buffering, or when it
            // is muted and no first frame has been rendered yet. For example, unmuted, playing and
            // buffering shows the cover, while unmuted, playing and not buffering hides it.
            overlayContent.invoke(
                this,
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
                    .drawWithContent {
                        // run returns Unit, so the elvis branch is taken only when no bitmap
                        // exists, and the overlay's own content is drawn instead.
                        bitmap?.run {
                            drawCenterCropBitmap(this)
                        } ?: run {
                            drawContent()
                        }
                    },
                bitmap.let { it == null || it.isRecycled },
            )
        }

        // Keyed on Unit, so the bitmap is recycled only when the whole player leaves composition.
        // Any later showPreview check then treats it as missing.
        DisposableEffect(Unit) {
            onDispose {
                bitmap?.recycle()
                bitmap = null
            }
        }
    }
}

/**
 * A circular top-end button, 27dp or the dimension resource, with a translucent black fill. It
 * shows the open-voice icon when isMuted is false and the closed-voice icon otherwise, tinted
 * white.
 */
@Composable
fun BoxScope.VideoSilentPlayImageView(
    isMuted: Boolean,
    onVideoClick: () -> Unit,
) {
    Image(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = LocalDimens.current.paddingNormal, end = LocalDimens.current.paddingNormal)
            .clip(CircleShape)
            .size(
                if (ThemeConfig.isUseOriginalDimens) {
                    27.dp
                } else {
                    dimensionResource(R.dimen.dp_27)
                },
            )
            .background(color = Color(0x66000000))
            .padding(all = LocalDimens.current.iconPadding)
            .clickable { onVideoClick() },
        imageVector = ImageVector.vectorResource(
            if (!isMuted) {
                AppR.drawable.ic_video_voice_open
            } else {
                AppR.drawable.ic_video_voice_close
            },
        ),
        contentDescription = null,
        colorFilter = ColorFilter.tint(Color.White),
    )
}

/**
 * Shows remaining time, not elapsed. position is a fraction of duration, so 0.25 of 120000 gives
 * 90000, which is passed to formatTime. Padding scales with the Label4 font ratio so the pill
 * grows with its text.
 */
@Composable
fun BoxScope.PlayTimeTextView(
    position: Float,
    duration: Long,
) {
    val scaleType = TypographyScaleType.normalizeScale(LocalTypographyScaleType.current)
    val fontScaleRatio = scaleType.fontScaleRatio(TypographyType.Label4)
    ZbText(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = LocalDimens.current.paddingNormal, bottom = LocalDimens.current.paddingBottom)
            .clip(RoundedCornerShape(LocalDimens.current.cornerRadius))
            .background(color = LocalColorPalette.current.timeLabelBackground)
            .padding(
                horizontal = LocalDimens.current.paddingNormal * fontScaleRatio,
                vertical = LocalDimens.current.paddingSmall * fontScaleRatio,
            ),
        type = TypographyType.Label4,
        scaleType = scaleType,
        text = ((1 - position) * duration).toLong().formatTime(),
        color = LocalColorPalette.current.timeLabelText,
    )
}

/**
 * Scales the bitmap so all of it fits the draw area, keeping its aspect ratio, and centers it,
 * leaving the remaining band undrawn. For example, a 1000x500 bitmap (ratio 2) in a 1600x900 area
 * (1.78) is wider, so it becomes 1600x800 at offset (0, 50).
 */
internal fun ContentDrawScope.drawCenterCropBitmap(
    bitmap: Bitmap,
) {
    // A new RGB_565 copy is made on every draw call, and the copy is what gets drawn, not the
    // passed bitmap.
    val shareBitmap = bitmap.copy(Bitmap.Config.RGB_565, true)
    val bitmapAspectRatio = shareBitmap.width.toFloat() / shareBitmap.height
    val viewAspectRatio = size.width / size.height
    val (scaledWidth, scaledHeight) = if (bitmapAspectRatio > viewAspectRatio) {
        size.width to size.width / bitmapAspectRatio
    } else {
        (bitmapAspectRatio * size.height to size.height)
    }
    drawImage(
        image = shareBitmap.asImageBitmap(),
        dstOffset = IntOffset(
            ((size.width - scaledWidth) / 2).roundToInt(),
            ((size.height - scaledHeight) / 2).roundToInt()
        ),
        dstSize = IntSize(
            scaledWidth.roundToInt(),
            scaledHeight.roundToInt()
        ),
    )
}
