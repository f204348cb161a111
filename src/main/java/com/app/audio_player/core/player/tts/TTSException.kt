/*
 * Sealed set of error kinds the TTS player wraps in ErrorState, each with a default message made
 * by passing a fixed Chinese string through ThemeConfig.zhCNLangTranslateToOtherLang.
 */
package com.app.audio_player.core.player.tts

import app.compose.preview.ThemeConfig

/**
 * Being sealed, every subclass is listed here, so a when over TTSException can be exhaustive; a
 * passed message replaces the default.
 */
sealed class TTSException(message: String?) : Exception(message){
    class InitFailure(message: String = ThemeConfig.zhCNLangTranslateToOtherLang("TTS引擎初始化失败")) : TTSException(message)

    class NetworkError(message: String = ThemeConfig.zhCNLangTranslateToOtherLang("系统繁忙，请稍候再试。")) : TTSException(message)

    class UnsupportedLocale(message: String = ThemeConfig.zhCNLangTranslateToOtherLang("所选引擎不支持中文，请更换系统tts引擎")) : TTSException(message)

    class TTSProcessError(message: String = ThemeConfig.zhCNLangTranslateToOtherLang("TTS播放出错了")) : TTSException(message)

    class Mp3PlayerError(message: String = ThemeConfig.zhCNLangTranslateToOtherLang("系统繁忙，请稍候再试。")) : TTSException(message)
}
