package com.zb.texttospeech.player.tts

/**
 * MP3播放器遇到问题了，无法播放MP3
 * */
internal class Mp3PlayerException : Exception("MP3播放出错")
