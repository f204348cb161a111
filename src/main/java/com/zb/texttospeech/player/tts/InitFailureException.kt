package com.zb.texttospeech.player.tts

/**
 * TTS引擎初始化失败
 * */
internal class InitFailureException : Exception("TTS引擎初始化失败")
