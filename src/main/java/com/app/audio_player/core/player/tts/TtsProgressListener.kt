/*
 * Turns Android text-to-speech utterance callbacks into PlaybackState updates for a TTSPlayer.
 * Each callback first ignores ids that ttsPlayer.hasGenerationPrefix rejects, then reads the part
 * after '|' to pick the case: a start is reported only when nothing was playing or the id begins
 * with "tts_start", a done only for "tt_send" ids, and an interrupted stop records the resume
 * index and reports a pause. The cover, title and author set through the setters are copied into
 * each StartState, so they should be set before speech begins.
 */
package com.app.audio_player.core.player.tts

import android.speech.tts.UtteranceProgressListener
import playback.state.DoneState
import playback.state.ErrorState
import playback.state.PauseState
import playback.state.PlaybackState
import playback.state.StartState

class TtsProgressListener (
    private var ttsPlayer: TTSPlayer,
    private val onPlaybackStatusChanged: (PlaybackState) -> Unit,
): UtteranceProgressListener() {

    private var ttsImgUrl = ""
    private var ttsTitle = ""
    private var ttsAuthor = ""
    /**
     * Set by close() and cleared by the next onStart, so a pause is not reported between the two.
     */
    private var isClose = false

    fun setTtsImgUrl(ttsImgUrl: String) {
        this.ttsImgUrl = ttsImgUrl
    }

    fun setTtsTitle(ttsTitle: String) {
        this.ttsTitle = ttsTitle
    }

    fun setTtsAuthor(ttsAuthor: String) {
        this.ttsAuthor = ttsAuthor
    }

    fun close() {
        isClose = true
    }

    override fun onStart(utteranceId: String) {
        if (!ttsPlayer.hasGenerationPrefix(utteranceId)) {
            return
        }
        // The part of utteranceId after '|' is "tt_send{index}", "tts_start{index}" or a plain index.
        val isPlaying = ttsPlayer.isPlaying()
        // With no '|' the whole id is kept, e.g. "g1|tts_start3" gives "tts_start3" and "7" stays
        // "7".
        val realUtteranceId = utteranceId.substringAfter('|', utteranceId)
        isClose = false
        ttsPlayer.setSpeechPlaying(true)
        // isPlaying was read before setSpeechPlaying(true), so this checks the state from before
        // this utterance.
        if (isPlaying && !realUtteranceId.startsWith("tts_start")) {
            return
        }
        // Notify that TTS has started
        onPlaybackStatusChanged(StartState(ttsImgUrl, ttsTitle, ttsAuthor))
    }

    override fun onDone(utteranceId: String) {
        if (!ttsPlayer.hasGenerationPrefix(utteranceId)) {
            return
        }
        // Only a "tt_send" id ends the run; other utterances finishing are ignored.
        if (!utteranceId.substringAfter('|', utteranceId).startsWith("tt_send")) {
            return
        }

        ttsPlayer.setSpeechPlaying(false)
        // Resets the index to 0 once speech is done.
        ttsPlayer.setCurrentIndex(0)
        // Notify that TTS has completed
        onPlaybackStatusChanged(DoneState.INSTANCE)
    }

    override fun onStop(utteranceId: String, interrupted: Boolean) {
        if (!ttsPlayer.hasGenerationPrefix(utteranceId)) {
            return
        }
        val realUtteranceId = utteranceId.substringAfter('|', utteranceId)
        ttsPlayer.setSpeechPlaying(false)
        // Only interruptions that did not come from close() are reported as a pause.
        if (isClose || !interrupted) return
        var index = 0
        // Uses contains rather than startsWith: "tts_start5" gives 5 and a bare "tts_start" gives
        // 0. "tt_send7" gives 7, and a plain "12" gives 12 through toInt.
        if (realUtteranceId.contains("tts_start")) {
            index = realUtteranceId.substringAfter("tts_start").toIntOrNull() ?: 0
        } else if (realUtteranceId.startsWith("tt_send")) {
            index = realUtteranceId.replace("tt_send", "").toInt()
        } else {
            index = realUtteranceId.toInt()
        }
        ttsPlayer.setCurrentIndex(index)
        // Notify that TTS has been interrupted/paused
        onPlaybackStatusChanged(PauseState.INSTANCE)
    }

    override fun onError(utteranceId: String) {
        if (!ttsPlayer.hasGenerationPrefix(utteranceId)) {
            return
        }
        ttsPlayer.setSpeechPlaying(false)
        // Notify of TTS error
        onPlaybackStatusChanged(ErrorState(TTSException.TTSProcessError()))
    }

    /**
     * The errorCode is not used, so this sends the same error as the overload without a code.
     */
    override fun onError(utteranceId: String, errorCode: Int) {
        if (!ttsPlayer.hasGenerationPrefix(utteranceId)) {
            return
        }
        ttsPlayer.setSpeechPlaying(false)
        // Notify of TTS error
        onPlaybackStatusChanged(ErrorState(TTSException.TTSProcessError()))
    }
}
