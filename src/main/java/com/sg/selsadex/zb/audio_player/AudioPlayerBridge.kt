/*
 * Holds the callbacks and settings that the host app supplies to the audio player. Until they are
 * replaced, each callback only logs a translated error message, and the API lookup returns null.
 * initialize swaps in the real callbacks and resets the icon and buffer-colour flag. It then
 * passes the speed source to MiniPlayerState and updates the mini player's position.
 */
package com.sg.selsadex.zb.audio_player

import androidx.annotation.DrawableRes
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import playback.PlaybackSpeedSource
import translation.zhCNLangTranslateToOtherLang
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import logging.AppLogger
import player.MiniPlayerState
import app.audioplayer.Analytics

// 播放器桥接类（初始化播放器所需的数据、方法及回调）
object AudioPlayerBridge {
    /**
     * Log tag shared by every default callback below.
     */
    private val tag = "b"
    @DrawableRes
    var appLauncherIconDrawable: Int? = null // 应用启动图标
    /**
     * Callbacks are non-null with logging defaults, so callers can invoke them before initialize
     * without null checks.
     */
    var showAudioFullPlayerPage: () -> Unit = {
        AppLogger.e(tag, "执行显示Audio全屏播放详情页面".zhCNLangTranslateToOtherLang())
    } // 显示Audio全屏播放详情页面（方法回调）
    var showAudioRelativePage: (String, List<Pair<String, String>>) -> Unit = { _, _ ->
        AppLogger.e(tag, "执行显示Audio关联详情页面".zhCNLangTranslateToOtherLang())
    } // 显示关联的Audio页面或Web页面（方法回调）
    var shareAudioContent: (title: String, desc: String) -> Unit = { title, description ->
        AppLogger.e(
            tag,
            "执行分享Audio内容的方法：title = $title, description = $description".zhCNLangTranslateToOtherLang()
        )
    } // 分享Audio内容（方法回调）
    var onTrackingListener: Analytics? = null // 埋点监听器
    var bufferProgressBgColorVisible = false // Audio播放条中缓冲进度条的背景色是否显示
    /**
     * Before initialize, any cmsId yields null, so callers must handle a missing play info.
     */
    var getAudioPlayInfoFromApi: suspend (cmsId: String) -> AudioItemInfo? = {
        AppLogger.e(tag, "执行从API中获取Audio的播放信息".zhCNLangTranslateToOtherLang())
        null
    } // 根据参数cmsId从API中获取Audio的播放信息（方法回调）
    /**
     * Fetched from PlaybackManagerHolder on first access and then reused for the object's
     * lifetime.
     */
    val audioPlaybackManager: AudioPlaybackManager by lazy {
        PlaybackManagerHolder.getInstance()
    }
    fun initialize(
        showAudioFullPlayerPage: () -> Unit, // 显示Audio全屏播放详情页面（方法回调）
        showAudioRelativePage: (String, List<Pair<String, String>>) -> Unit, // 显示关联的Audio页面或Web页面（方法回调）
        shareAudioContent: (title: String, desc: String) -> Unit, // 分享Audio内容（方法回调）
        getAudioPlayInfoFromApi: suspend (cmsId: String) -> AudioItemInfo?, // 根据参数cmsId从API中获取Audio的播放信息（方法回调）
        speechRateSettings: PlaybackSpeedSource,
        onTrackingListener: Analytics, // 埋点监听器
    ) {
        // Every initialize call clears the icon, so the icon must be assigned after initialize.
        appLauncherIconDrawable = null
        this.shareAudioContent = shareAudioContent
        this.getAudioPlayInfoFromApi = getAudioPlayInfoFromApi
        this.showAudioFullPlayerPage = showAudioFullPlayerPage
        this.showAudioRelativePage = showAudioRelativePage
        this.onTrackingListener = onTrackingListener
        // The speed source is registered before the position update on the next line.
        MiniPlayerState.setOnReadOrWriteConfig(speechRateSettings)
        MiniPlayerState.updateMiniPlayerViewLocationY() // 更新迷你屏幕播放器的位置
        // Also reset on each initialize, so any custom value must be set afterwards.
        bufferProgressBgColorVisible = false
    }
}
