package com.zb.texttospeech.player.tts

/**
 * 网络错误
 * */
internal class NetworkException : Exception("网络错误")
