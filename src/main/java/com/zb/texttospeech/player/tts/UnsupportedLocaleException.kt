package com.zb.texttospeech.player.tts

/**
 * 选择的引擎不支持中文转换
 * */
internal class UnsupportedLocaleException : Exception("所选引擎不支持中文，请更换系统tts引擎")
