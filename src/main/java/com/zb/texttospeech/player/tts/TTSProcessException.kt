package com.zb.texttospeech.player.tts

/**
 * TTS播放出错
 * */
internal class TTSProcessException : Exception("TTS播放出错了")
