/*
 * Reads text aloud with the Android TextToSpeech engine: load splits the text into sentences with
 * BreakIterator and queues one utterance per sentence, and TtsProgressListener turns engine
 * progress into PlaybackState for the PlayerListener. A generation counter, bumped by load, stop,
 * pause and close, prefixes every utterance id and is rechecked by delayed loads and init retries,
 * so work from an older request is dropped. Pause and stop also open a 200 ms window during which
 * load is postponed. If the engine failed to start, load runs a coroutine that rebuilds it up to 3
 * times and then loads again.
 */
package com.app.audio_player.core.player.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast
import app.audio.AudioPlayer
import app.audio.PlayerFactory
import app.audio.PlayerListener
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import playback.state.CloseState
import playback.state.ErrorState
import playback.state.PlaybackState
import playback.state.StartState
import java.text.BreakIterator
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 基于 Android 系统 TTS 引擎的简单播放器。
 */
class TTSPlayer(private val context: Context) : AudioPlayer {

    /**
     * Each create call builds a new TTSPlayer; getType always reports PlaybackType.TTS.
     */
    companion object : PlayerFactory {

        private val type = PlaybackType.TTS
        /**
         * Milliseconds on the elapsedRealtime clock that load waits after pause or stop.
         */
        private const val RESUME_GUARD_MS = 200L

        override fun create(context: Context): AudioPlayer {return TTSPlayer(context) }

        override fun getType(): PlaybackType {return type}
    }

    /**
     * Set true when load starts speaking and false on stop, pause, close or a failed
     * single-sentence speak; also settable via setSpeechPlaying; isPlaying returns it.
     */
    @Volatile
    private var isSpeechPlaying = false
    /**
     * Text of the last load; a later load with equal text resumes at currentIndex instead of
     * resplitting.
     */
    private var content: String? = null
    /**
     * Sentence index the next load of the same text starts from, clamped to textArr.
     */
    private var currentIndex = 0
    /**
     * Sentence index progressPercent counts up to; setCurrentIndex keeps it equal to currentIndex
     * and new text resets both to 0.
     */
    private var mCurrentIndex = 0
    private var onPlayerListener: PlayerListener? = null
    /**
     * Default shows a short Toast; setListener replaces it.
     */
    private var onShowToast: (String) -> Unit = { msg ->
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sentences of content in order; BreakIterator boundaries run from the first to the last
     * character, so joined they give the whole text.
     */
    private val textArr = ArrayList<String>()
    private var ttsToSpeech: TextToSpeech? = null
    private var isInitSuccessful = false
    /**
     * Used for setLanguage, voice selection and sentence splitting.
     */
    private var languageLocale: Locale = Locale.CHINA

    // player 相关
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed retry from cancelling the scope for later ones.
     */
    private val onInitCoroutineContext = Dispatchers.Default + SupervisorJob()
    private val initRetryCoroutineScope = CoroutineScope(onInitCoroutineContext)
    @Volatile
    private var retryJob: Job? = null

    /**
     * Utterance ids start with "generation|", which hasGenerationPrefix matches against the
     * current value.
     */
    @Volatile
    private var playbackGeneration: Long = 0L // 单调递增的播放任务序号，用于屏蔽过期请求。
    @Volatile
    private var resumeBlockedUntilMs: Long = 0L // 在 [resumeBlockedUntilMs] 之前的 load 会延后到该时刻再执行，避免刚 stop 后立即重启。
    /**
     * Counts attempts inside retryInit; a load that finds the engine ready resets it.
     */
    private var retryInitCount: Int = 0
    /**
     * Reads onPlayerListener at each call, so a listener set later still receives progress states.
     */
    private val progressListener: TtsProgressListener by lazy {
        TtsProgressListener(this) { playbackStatus: PlaybackState ->
            onPlayerListener?.onStatusChanged(playbackStatus)
        }
    }


    /**
     * Engine start is asynchronous; on failure InitFailure reaches only a listener already set
     * through setStateListener, since onPlayerListener is otherwise null.
     */
    init {
        ttsToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                ttsToSpeech?.setOnUtteranceProgressListener(progressListener)
                isInitSuccessful = true
                applyLanguage()
            } else {
                isInitSuccessful = false
                onPlayerListener?.onStatusChanged(ErrorState(TTSException.InitFailure()))
            }
        }
    }

    // management
    fun hasGenerationPrefix(utteranceId: String): Boolean =
        utteranceId.startsWith("$playbackGeneration|")

    /**
     * Moves the resume index and the progress index together.
     */
    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
        this.mCurrentIndex = currentIndex
    }

    fun setSpeechPlaying(isSpeechPlaying: Boolean) {
        this.isSpeechPlaying = isSpeechPlaying
    }

    /**
     * Sends TTSProcessError to the listener and the tts_play_error string to onShowToast.
     */
    fun reportPlayError() {
        onPlayerListener?.onStatusChanged(ErrorState(TTSException.TTSProcessError()))
        onShowToast( context.getString(R.string.tts_play_error))
    }

    /**
     * The availability result is ignored here; load checks it again before speaking.
     */
    private fun applyLanguage() {
        ttsToSpeech?.setLanguage(languageLocale)
    }

    /**
     * Called from the coroutine load starts; the generation it gets decides whether a successful
     * rebuild may still load audioItem.
     */
    private suspend fun retryInit(generation: Long, audioItem: AudioItemInfo) {
        // 初始化失败后最多重建 3 次 TextToSpeech，每次之间间隔 300ms。
        retryInitCount = 0
        // Post-increment lets counts 0, 1 and 2 through, so at most 3 attempts.
        while (retryInitCount++ < 3 && !isInitSuccessful) {
            try {
                // A throwing shutdown is swallowed; the old engine then stays and this attempt
                // only waits 300 ms.
                ttsToSpeech?.shutdown()
                ttsToSpeech = null
            } catch (_: Throwable) {
            }
            if (ttsToSpeech == null) {
                // Suspends until the init callback resumes it with the success flag.
                isInitSuccessful = suspendCancellableCoroutine { continuation ->
                    ttsToSpeech = TextToSpeech(context) { status ->
                        // Resumed on success and failure alike; the listener and the language are
                        // set only after success.
                        val succeeded = status == TextToSpeech.SUCCESS
                        if (succeeded) {
                            ttsToSpeech?.setOnUtteranceProgressListener(progressListener)
                            applyLanguage()
                        }
                        continuation.resume(succeeded)
                    }
                }
                if (isInitSuccessful) break
            }
            // Reached only after a failed attempt; also a cancellation point for cancelAndJoin and
            // close.
            delay(300)
        }
        if (!isInitSuccessful) {
            onPlayerListener?.onStatusChanged(ErrorState(TTSException.InitFailure()))
        } else if (generation == playbackGeneration) {
            // Loads on the main thread, checking the generation again because a stop, pause or
            // load may land before the post runs.
            mainHandler.post { if (generation == playbackGeneration) load(audioItem) }
        }
    }

    // AudioPlayer
    override fun stop() {
        // Makes queued utterances, pending delayed loads and retries stale.
        playbackGeneration++
        resumeBlockedUntilMs = SystemClock.elapsedRealtime() + RESUME_GUARD_MS
        isSpeechPlaying = false
        ttsToSpeech?.stop()
    }

    override fun setListener(listener: (String) -> Unit) { onShowToast = listener }

    /**
     * Speaks audioItem's text from the start, or from currentIndex when the text equals the last
     * load's.
     */
    override fun load(audioItem: AudioItemInfo) {
        playbackGeneration++
        val expectedGeneration = playbackGeneration

        // Example: pause at 1000 ms sets the guard to 1200; a load at 1050 reposts itself after
        // 150 ms and, unless the generation moved, runs again past the guard.
        val guardRemaining = resumeBlockedUntilMs - SystemClock.elapsedRealtime()
        if (guardRemaining > 0) {
            mainHandler.postDelayed({
                if (expectedGeneration == playbackGeneration) load(audioItem)
            }, guardRemaining)
            return
        }

        // Load returns here; on success retryInit calls load again with the same item.
        if (!isInitSuccessful) {
            val previousRetry = retryJob
            retryJob = initRetryCoroutineScope.launch {
                previousRetry?.cancelAndJoin()
                retryInit(expectedGeneration, audioItem)
            }
            return
        }
        retryInitCount = 0

        ttsToSpeech?.let { tts ->
            val availability = tts.setLanguage(languageLocale)
            if (availability == TextToSpeech.LANG_MISSING_DATA ||
                availability == TextToSpeech.LANG_NOT_SUPPORTED) {
                onPlayerListener?.onStatusChanged(ErrorState(TTSException.UnsupportedLocale()))
                return
            }
            val currentVoice = tts.voice
            val currentVoiceLocale = currentVoice?.locale
            // Compares ISO 639-2 codes; without a current voice, or with a different language, the
            // first installed voice of the same language is chosen; if none matches, the current
            // voice stays.
            val needsVoiceReset =
                currentVoiceLocale == null || currentVoiceLocale.isO3Language != languageLocale.isO3Language
            val tmpVoice = if (needsVoiceReset) {
                tts.voices
                    ?.firstOrNull {
                        it.locale.language == languageLocale.language
                    }
            } else {
                null
            }
            if (tmpVoice != null) {
                tts.setVoice(tmpVoice)
            }
            if (tts.voice == null) {
                Log.e("TTSPlayer", "play skipped: no voice available for $languageLocale")
                onPlayerListener?.onStatusChanged(ErrorState(TTSException.UnsupportedLocale()))
                return
            }
            // Null text makes load return without any status change.
            if (audioItem.audioTextContent != null) {
                val tmpContent = audioItem.audioTextContent!!
                val samePosi = content == tmpContent
                // Reuse also needs sentences already split, since textArr is empty before the
                // first split.
                val canReuse = samePosi && textArr.isNotEmpty()
                // 可复用时从上次位置继续朗读，否则从头开始
                val startIndex: Int
                if (canReuse) {
                    // Example: currentIndex 7 with 5 sentences starts at 4; a negative index
                    // starts at 0.
                    startIndex = currentIndex.coerceIn(0, textArr.lastIndex)
                } else {
                    currentIndex = 0
                    mCurrentIndex = 0
                    startIndex = 0
                }
                content = tmpContent
                if (!canReuse) {
                    textArr.clear()
                    // Empty text gives no sentences, so nothing is queued after StartState.
                    val iterator = BreakIterator.getSentenceInstance(languageLocale)
                    iterator.setText(tmpContent)
                    var start = iterator.first()
                    var end = iterator.next()
                    while (end != BreakIterator.DONE) {
                        textArr.add(tmpContent.substring(start, end))
                        start = end
                        end = iterator.next()
                    }
                }

                // Missing title, cover or author become empty strings for StartState and the
                // progress listener.
                val title: String = audioItem.audioTitle ?: ""
                val imgUrl: String = audioItem.audioCoveUrl ?: ""
                val author: String = audioItem.audioAuthor ?: ""

                isSpeechPlaying = true
                // speaking boardcast
                onPlayerListener?.onStatusChanged(StartState(imgUrl, title, author))
                // refresh and speaking
                if (!textArr.isNullOrEmpty()) {
                    // Example: 5 sentences from startIndex 3 gives 2 utterances.
                    val speakCount = textArr.size - startIndex
                    if (speakCount == 1) {
                        // A single utterance carries both the start and end markers in one id.
                        val utteranceId = "$expectedGeneration|tts_starttt_send"
                        val result = speakSegment(
                            textArr[startIndex],
                            utteranceId,
                            TextToSpeech.QUEUE_FLUSH,
                            imgUrl,
                            title,
                            author
                        )
                        if (result == TextToSpeech.ERROR) {
                            isSpeechPlaying = false
                            reportPlayError()
                            return
                        }
                    } else if (speakCount > 1) {
                        // The first segment uses QUEUE_FLUSH to drop anything still queued, the
                        // rest QUEUE_ADD.
                        for (offset in 0 until speakCount) {
                            val index = startIndex + offset
                            val segment = textArr[index]
                            val mode =
                                if (offset == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
                            // Example: generation 4, startIndex 0 and 4 sentences give ids
                            // 4|0tts_start, 4|1, 4|2 and 4|3tt_send.
                            val suffix = when {
                                index == startIndex -> "${startIndex}tts_start"
                                index == textArr.size - 1 -> "${index}tt_send"
                                else -> "$index"
                            }
                            val utteranceId = "$expectedGeneration|$suffix"
                            val res = speakSegment(
                                segment,
                                utteranceId,
                                mode,
                                imgUrl,
                                title,
                                author
                            )
                            // Only a failure of the first segment is reported; later failures are
                            // only logged by speakSegment.
                            if (offset == 0 && res == TextToSpeech.ERROR) reportPlayError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing isInitSuccessful makes a later load rebuild the engine through retryInit.
     */
    override fun close() {
        playbackGeneration++
        isSpeechPlaying = false
        progressListener.close()
        retryJob?.cancel()
        ttsToSpeech?.stop()
        ttsToSpeech?.shutdown()
        ttsToSpeech = null
        isInitSuccessful = false
        onPlayerListener?.onStatusChanged(CloseState.INSTANCE)
    }

    override fun setStateListener(listener: PlayerListener?) {
        onPlayerListener = listener
    }

    override fun setVolume(volume: Float) {
        // TTS playback does not currently support volume control.
    }

    /**
     * Pitch is reset to 1.0 and the rate scaled: speed 1.0 gives 1.5, 2.0 gives 3.0; nothing
     * happens without an engine.
     */
    override fun setSpeed(speed: Float) { // 系统 TTS 不支持音量/进度控制。
        ttsToSpeech?.let {
            it.setPitch(1.0f)
            it.setSpeechRate(speed * 1.5f)
        }
    }

    override fun isPlaying(): Boolean = isSpeechPlaying

    /**
     * Same steps as stop; loading the same item again resumes from currentIndex.
     */
    override fun pause() {
        playbackGeneration++
        resumeBlockedUntilMs = SystemClock.elapsedRealtime() + RESUME_GUARD_MS
        isSpeechPlaying = false
        ttsToSpeech?.stop()
    }

    override fun seekTo(progress: Int) {
        // TTS playback does not currently support position control.
    }

    /**
     * Sums lengths of sentences 0 to mCurrentIndex inclusive over the text length: sentences of
     * 10, 20 and 30 characters at index 1 give 30 / 60 * 100 = 50.
     */
    val progressPercent: Float // 计算当前朗读词段在总文本中的进度（百分比），无内容时为 -1。
        get() =
            if (content != null && textArr.isNotEmpty()) {
                var length = 0
                (0 .. (mCurrentIndex + 0)).forEach { i -> length += textArr.get(i).length }
                ((length.toFloat()) / content!!.length) * 100
            } else -1f

    // ^^^ AudioPlayer ^^^

    fun speakSegment(word: String, utteranceId: String, queueMode: Int, imgUrl: String, title: String, author: String): Int {
        // Metadata goes to progressListener before the checks below, so it is stored even when
        // nothing is spoken.
        progressListener.setTtsImgUrl(imgUrl)
        progressListener.setTtsTitle(title)
        progressListener.setTtsAuthor(author)
        val engine = ttsToSpeech ?: return TextToSpeech.ERROR
        // A blank sentence returns ERROR without speaking; as the first segment this makes load
        // report a play error.
        if (word.isBlank()) return TextToSpeech.ERROR
        val resultCode = engine.speak(word, queueMode, null, utteranceId)
        // On failure the current voice, its locale, text length and queue mode are logged.
        if (resultCode == TextToSpeech.ERROR) { // Invalid
            val currentVoice = engine.voice
            val currentLocale = engine.voice?.locale
            Log.e("TTSPlayer", "speak failed: voice=$currentVoice, language=$currentLocale, textLength=${word.length}, queueMode=$queueMode")
        }
        return resultCode
    }

}
