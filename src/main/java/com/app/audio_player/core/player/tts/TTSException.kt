package com.app.audio_player.core.player.tts

import translation.zhCNLangTranslateToOtherLang

/**
 * Default messages are translated each time an instance is built, so they follow the language
 * active at that moment.
 */
sealed class TTSException(message: String?) : Exception(message){
    class InitFailure(message: String = "TTS引擎初始化失败".zhCNLangTranslateToOtherLang()) : TTSException(message)

    class NetworkError(message: String = "系统繁忙，请稍候再试。".zhCNLangTranslateToOtherLang()) : TTSException(message)

    class UnsupportedLocale(message: String = "所选引擎不支持中文，请更换系统tts引擎".zhCNLangTranslateToOtherLang()) : TTSException(message)

    class TTSProcessError(message: String = "TTS播放出错了".zhCNLangTranslateToOtherLang()) : TTSException(message)

    /**
     * Shares its default text with NetworkError.
     */
    class Mp3PlayerError(message: String = "系统繁忙，请稍候再试。".zhCNLangTranslateToOtherLang()) : TTSException(message)
}
