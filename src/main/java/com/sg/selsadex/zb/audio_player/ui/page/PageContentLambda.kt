/*
 * Lays out the audio player page as a callable composable object: track data and callbacks arrive
 * as constructor fields and invoke(innerPadding) reads them during composition. One column stacks,
 * top to bottom, the cover image, a two-line title, the operate buttons, a slide bar in a box that
 * can fade out, and the play controls. Each spacing picks among tablet, short-screen and default
 * values from LocalDimens. The slide bar's seek lambda sets a local coverPlaying flag, which the
 * play controls combine with the isPlaying field to decide showPlaying.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import android.app.Activity
import android.os.Build
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.bytedance.applog.log.m_2
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.R as ThemeR
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.CommonText
import app.compose.preview.ThemeConfig
import app.util.DeviceUtils
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

class PageContentLambda(
    val coverUrl: String?,
    val title: String?,
    val subtitle: String,
    val artist: String,
    val onPrevious: () -> Unit,
    val onPlay: () -> Unit,
    val onNext: () -> Unit,
    val onShare: () -> Unit,
    val isVisible: Boolean,
    val isPlaying: Boolean,
    val isShuffle: Boolean,
    val isRepeat: Boolean,
    val isFavorite: Boolean,
    val onSkip: () -> Unit,
    val onLongPress: () -> Unit,
    val onMore: () -> Unit,
    val progress: Float,
    val bufferProgress: Float,
    val durationText: String,
    val elapsedText: String,
    val duration: Long?,
    val position: Long?,
    val onSeek: (Float) -> Unit,
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val dimens = LocalDimens.current
        // Destructures the size pair as (high, low) and divides the second component by the first;
        // a pair (2400, 1080) gives 1080 / 2400 = 0.45.
        val windowSize = WindowSizeUtils.getWindowSizePixel().let { (high, low) ->
            low.toFloat() / high.toFloat()
        }
        // Ratios at or below 2.2 select the short-screen branches of the cover size and paddings
        // below.
        val isShortScreen = windowSize <= 2.2f
        val context = LocalContext.current
        val isTablet = DeviceUtils.isTablet(context)

        // May be null when the page is not hosted in an Activity, hence the safe calls on the
        // window.
        val activity: Activity? = LocalActivity.current

        // The navigation bar is tinted only below API level 29; the level never changes at
        // runtime, so the effect keeps a stable slot in the composition.
        if (Build.VERSION.SDK_INT < 29) {
            // Keyed on Unit: runs once when this content enters composition, and its result is
            // disposed when it leaves.
            DisposableEffect(Unit) {
                val window = activity?.window
                // Read before overwriting so the previous color, or null without a window, goes to
                // the dispose result.
                val originalNavColor = window?.navigationBarColor
                window?.navigationBarColor = Color.DarkGray.toArgb()
                NavigationBarColorRestorer(originalNavColor, window)
            }
        }

        // innerPadding comes before fillMaxSize and the horizontal page padding after it, so the
        // margins sit inside the caller's insets.
        Column(
            modifier = Modifier
                .padding(
                    paddingValues = innerPadding
                )
                .fillMaxSize()
                .padding(
                    horizontal = dimens.r(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null coverUrl loads the bundled default image; the same resource is shown while
            // loading and on error.
            AsyncImage(
                modifier = coverImageModifier(
                    dimens,
                    Modifier
                        .applyTestTag("iv_article_image")
                        .padding(
                            top = if (isTablet) dimens.l() else dimens.r(),
                        )
                        .run {
                            // Tablets and short screens share one cover size; otherwise the
                            // ThemeConfig switch picks a fixed 240.dp or a value built from the
                            // dp_240 dimension.
                            if (isShortScreen || isTablet) {
                                size(
                                    size = dimens.s()
                                )
                            } else if (ThemeConfig.isUseOriginalDimens()) {
                                size(
                                    size = 240.dp
                                )
                            } else {
                                size(
                                    size = Dp(m_2.a(dimens.T(), ThemeR.dimen.dp_240, dimens))
                                )
                            }
                        },
                ),
                model = coverUrl ?: R.drawable.ic_tts_player_default_image_rounded,
                contentDescription = null,
                error = painterResource(
                    id = R.drawable.ic_tts_player_default_image_rounded
                ),
                placeholder = painterResource(
                    id = R.drawable.ic_tts_player_default_image_rounded
                ),
                contentScale = ContentScale.Crop,
            )

            // A null title becomes empty before translation; with minLines and maxLines both 2 the
            // title always takes two lines of height, and longer text ends in an ellipsis.
            CommonText(
                modifier = Modifier
                    .applyTestTag("tv_article_title")
                    .padding(
                        top = if (isTablet) dimens.o() else dimens.m(),
                    )
                    .fillMaxWidth(),
                style = TypographyType.Header3,
                text = ThemeConfig.translator(title.orEmpty()),
                color = ColorPaletteLocals.current.Y(),
                overflow = TextOverflow.Ellipsis,
                singleLine = false,
                maxLines = 2,
                minLines = 2,
                textAlign = TextAlign.Start,
            )

            // subtitle goes in as name and artist as transRegion; the top padding checks tablet
            // first, then short screen.
            OperateButtonGroup(
                modifier = Modifier
                    .padding(
                        top = if (isTablet) dimens.z() else if (isShortScreen) dimens.B() else dimens.D(),
                    )
                    .fillMaxWidth(),
                name = subtitle,
                transRegion = artist,
                onPrevious = onPrevious,
                onPlay = onPlay,
                onNext = onNext,
                onShare = onShare,
            )

            // Plain remember, so it starts true again whenever the page re-enters composition;
            // only the seek lambda below writes it, and it gates showPlaying.
            val coverPlaying = remember { mutableStateOf(true) }

            // Alpha 0 hides the bottom box but keeps its space in the layout, so the play controls
            // below do not move.
            val alpha = if (isVisible) {
                1f
            } else {
                0f
            }

            // 底部寄托的内容
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(
                        value = alpha,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Keyed on the progress field: each new value replaces the state with one holding
                // that value, so the bar shows the latest progress; this local shadows the field.
                val progress = remember(
                    /* ...keys = */
                    progress,
                ) { mutableFloatStateOf(value = progress) }
                val bufferProgress = remember(
                    /* ...keys = */
                    bufferProgress,
                ) { mutableFloatStateOf(value = bufferProgress) }
                val isInspectionMode = LocalInspectionMode.current
                // Survives configuration changes via rememberSaveable and is set to true on every
                // seek.
                val hasSeeked = rememberSaveable { mutableStateOf(false) }
                // In previews the manager stays null and getInstance is never called, so the seek
                // below is skipped there.
                val manager: AudioPlaybackManager? = remember(isInspectionMode) {
                    if (isInspectionMode) {
                        null
                    } else {
                        AudioPlaybackManager.getInstance()
                    }
                }
                // Two seek paths: onSeek forwards the value to the constructor callback, while the
                // trailing lambda seeks the manager by fraction and then sets both flags.
                PlayerSlideBar(
                    modifier = Modifier
                        .padding(
                            top = dimens.r(),
                        )
                        .fillMaxWidth(),
                    isVisible = isVisible,
                    progress = progress.floatValue,
                    bufferProgress = bufferProgress.floatValue,
                    durationText = durationText,
                    elapsedText = elapsedText,
                    duration = duration,
                    position = position,
                    onSeek = { value -> onSeek(value) },
                ) { fraction ->
                    manager?.seekTo(fraction)
                    hasSeeked.value = true
                    coverPlaying.value = true
                }
            }

            // Padding order: tablet, short screen, fixed 46.dp under original dimensions, else a
            // value built from dp_46; onLongPress is wired to onSlower.
            PlayControlButtonGroup(
                modifier = Modifier
                    .padding(
                        top = if (isTablet) dimens.f() else if (isShortScreen) {
                            dimens.r()
                        } else if (ThemeConfig.isUseOriginalDimens()) {
                            46.dp
                        } else {
                            Dp(m_2.a(dimens.T(), ThemeR.dimen.dp_46, dimens))
                        },
                    )
                    .fillMaxWidth(),
                showPlaying = coverPlaying.value && isPlaying,
                isShuffle = isShuffle,
                isSingleRepeat = isRepeat,
                isFavorite = isFavorite,
                onSkip = onSkip,
                onSlower = onLongPress,
                onMore = onMore,
            )
        }
    }

}
