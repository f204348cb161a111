package com.zb.sph.zaobaochina.app.config

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * 应用程序视频播放配置。
 */
val LocalAppVideoPlayConfig: ProvidableCompositionLocal<VideoPlayConfigState> = compositionLocalOf { VideoPlayConfigState() }
