/*
 * Turns a sensor-based orientation listener on only while the given video is playing, and turns it
 * off for any other play state or when the composable leaves composition. The last detected
 * orientation is kept in a saveable int state shared with the listener, which also receives the
 * full-screen callback and the play state.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

@Composable
fun VideoPlayerOrientationDetector(
    videoPlayerState: VideoPlayerState,
    onEnterFullScreenPlay: (Int) -> Unit,
) {
    // 如果在预览模式，直接返回
    if (LocalInspectionMode.current) return
    val context = LocalContext.current
    // Reading playState.value below subscribes this composable, so each change recomposes it and
    // restarts both keyed effects.
    val playState = videoPlayerState.playState
    // 记录当前方向
    @SuppressLint("WrongConstant")
    val orientation = rememberSaveable { mutableIntStateOf(ActivityInfo.SCREEN_ORIENTATION_LOCKED) }
    // Keyed only on context, so the listener built on first composition keeps the callback and
    // state it was given until the context changes.
    val orientationEventListener = remember(context) { FullScreenOrientationListener(context, orientation, onEnterFullScreenPlay,playState) }
    // 视频状态改变时根据当前状态开启/关闭传感器监听
    LaunchedEffect(playState.value) {
        // While a video is playing the sensor listens. The orientation is reset first so an old
        // value does not carry over to the new playback.
        if (playState.value == VideoPlayState.Play) {
            orientation.intValue = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            orientationEventListener.enable()
        } else {
            orientationEventListener.disable()
        }
    }

    // 离开组合或视频切换时关闭传感器监听
    DisposableEffect(playState.value) {
        // Runs on every play state change as well as on leaving composition, so the listener is
        // turned off even if the LaunchedEffect is cancelled first.
        onDispose {
            orientationEventListener.disable()
        }
    }
}
