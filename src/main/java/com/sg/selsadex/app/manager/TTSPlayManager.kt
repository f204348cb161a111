/*
 * Plays articles as audio through one shared instance, using an MP3 player for articles with an
 * audio URL and text-to-speech for the rest. selectArticle finds the article in articleList to set
 * currentIndex. playArticle then takes a bean from the bounded cache, or fetches and caches one
 * over the API, before playing it. Each start goes through TTSPlayService.startService, and the
 * player not chosen is stopped or paused. pause, stopPlayback and resumePlayback pick the player
 * from isMp3Mode and cancel any pending fetch; resumePlayback branches on playState, which this
 * class reads but never assigns.
 */
package com.sg.selsadex.app.manager

import com.sg.selsadex.api.core.ApiManager
import com.sg.selsadex.api.repo.ApiCallback
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.core.service.TTSPlayService
import com.sg.selsadex.core.ui.widget.tts.FloatingView
import com.sg.elrenix.model.ArticleListInfo
import com.zb.texttospeech.data.TTSBean
import com.zb.texttospeech.player.mp3.Mp3Player
import com.zb.texttospeech.player.tts.NetworkException
import com.zb.texttospeech.player.tts.TtsPlayer
import event.StatusChangeEvent
import org.greenrobot.eventbus.EventBus
import playback.PlaybackState
import response.ApiResponse
import result.ApiResult
import retrofit2.Call
import kotlin.jvm.JvmStatic

class TTSPlayManager {
    companion object {
        @JvmStatic
        fun getManager(): TTSPlayManager = instance

        private val instance: TTSPlayManager by lazy {
            TTSPlayManager()
        }
    }

    // 当前播放状态
    var playState: PlaybackState? = null

    // 播放类型：文件 或 语音
    var isMp3Mode: Boolean = false

    // TTS 播放器实例
    private val ttsPlayer = TtsPlayer(SphApplication.getContext())

    // MP3 播放器实例
    private val mp3Player = Mp3Player(SphApplication.getContext())

    // 悬浮窗实例
    val floatingView by lazy { FloatingView.getInstance() }

    // 文章列表
    val articleList = ArrayList<ArticleListInfo>()

    // 当前播放文章 id
    var currentArticleId = ""

    // 当前播放索引
    var currentIndex = 0

    // 当前播放的文章音频 Bean
    var currentBean: TTSBean? = null

    // 未完成的 API 请求
    var pendingCall: Call<ApiResponse<TTSBean>>? = null

    // 缓存音频播放信息，最多缓存 100 条
    private val beanCache = TTsMap()

    private var playIndex = 0

    /**
     * 切换文章播放
     */
    fun selectArticle(articleId: String) {
        // Stops at the first article with this id. If none matches, currentIndex keeps its old
        // value while currentArticleId still changes.
        run loop@{
            articleList.forEachIndexed { index, articleListInfo ->
                if (articleListInfo.documentId == articleId) {
                    currentIndex = index
                    return@loop
                }
            }
        }
        currentArticleId = articleId
        playArticle(articleId)
    }

    /**
     * 播放指定文章音频
     */
    fun playArticle(documentId: String) {
        // 若缓存中有该文章数据
        if (beanCache.containsKey(documentId)) {
            // Cached path: plays straight from the bean with no request. The article at
            // currentIndex gets the bean's headline only when its id matches and its own headline
            // is empty.
            currentBean = beanCache[documentId]
            val headline = currentBean?.headline
            articleList.getOrNull(currentIndex)?.takeIf { it.documentId == documentId }?.apply {
                if (this.headline.isNullOrEmpty()) {
                    this.headline = headline
                }
            }
            // MP3 mode is chosen whenever the bean has a non-empty audio URL; pause, stopPlayback
            // and resumePlayback later rely on this flag.
            isMp3Mode = !currentBean?.audioUrl.isNullOrEmpty()
            if (isMp3Mode) {
                // The service is started only when the MP3 player holds a different id, so
                // replaying the current article skips a second start.
                if (currentBean?.documentId != mp3Player.currentId) {
                    TTSPlayService.startService(SphApplication.getContext(), currentBean!!)
                }
                // Speech is stopped first so the two outputs never play together.
                ttsPlayer.textToSpeech.stop()
                mp3Player.play(currentBean!!)
                mp3Player.setRate(AppGlobalConfig.getTextToSpeechSettings())
            } else {
                TTSPlayService.startService(SphApplication.getContext(), currentBean!!)
                mp3Player.pause()
                ttsPlayer.apply {
                    textToSpeech.setPitch(1.0f)
                    // Speech runs at 1.5 times the saved setting, so 1.0 gives 1.5; the MP3 branch
                    // uses the setting unscaled.
                    textToSpeech.setSpeechRate(AppGlobalConfig.getTextToSpeechSettings() * 1.5f)
                    speak(currentBean!!)
                }
            }
            return
        }

        // 若有未完成请求则取消
        pendingCall?.apply {
            // Drops the earlier request before a new one is issued, so only the latest article's
            // response is tracked.
            if (isExecuted) cancel()
            pendingCall = null
        }

        // 发起 API 获取音频数据
        pendingCall = ApiManager.getApiService().getTTSDetailInfo(documentId)
        // Runs when the response arrives. A success with null data is ignored, and any other
        // result posts NetworkException on the default EventBus. The bean is cached under its own
        // documentId, which may differ from the requested id; a bean without one is played but not
        // cached.
        pendingCall?.enqueue(ApiCallback { response ->
            when (response) {
                is ApiResult.Success -> {
                    val bean = response.data as TTSBean? ?: return@ApiCallback
                    bean.documentId?.let {
                        beanCache[it] = bean
                    }
                    currentBean = bean
                    // currentIndex is read at response time, so if the user has moved on, the id
                    // check keeps the headline off the wrong article.
                    articleList.getOrNull(currentIndex)?.takeIf { it.documentId == documentId }?.apply {
                        if (this.headline.isNullOrEmpty()) {
                            this.headline = bean.headline
                        }
                    }
                    isMp3Mode = !bean.audioUrl.isNullOrEmpty()
                    if (isMp3Mode) {
                        if (bean.documentId != mp3Player.currentId) {
                            TTSPlayService.startService(SphApplication.getContext(), bean)
                        }
                        ttsPlayer.textToSpeech.stop()
                        mp3Player.play(bean)
                        mp3Player.setRate(AppGlobalConfig.getTextToSpeechSettings())
                    } else {
                        TTSPlayService.startService(SphApplication.getContext(), bean)
                        mp3Player.pause()
                        ttsPlayer.apply {
                            textToSpeech.setPitch(1.0f)
                            textToSpeech.setSpeechRate(AppGlobalConfig.getTextToSpeechSettings() * 1.5f)
                            speak(bean)
                        }
                    }
                }

                else -> EventBus.getDefault().post(NetworkException())
            }
        })
    }

    /**
     * 暂停播放（用户操作）
     */
    fun pause() {
        // Cancelling the fetch stops a late response from starting playback after the user paused.
        pendingCall?.cancel()
        pendingCall = null
        if (isMp3Mode) {
            mp3Player.pause()
        } else {
            ttsPlayer.textToSpeech.stop()
        }
    }

    /**
     * 完全停止播放
     */
    fun stopPlayback() {
        // MP3 playback is closed outright. For speech, the progress listener is flagged stopped
        // before speech stops, and only this branch posts an Idle status event.
        pendingCall?.cancel()
        pendingCall = null
        if (isMp3Mode) {
            mp3Player.close()
        } else {
            ttsPlayer.progressListener.stopped = true
            ttsPlayer.textToSpeech.stop()
            EventBus.getDefault().post(StatusChangeEvent(PlaybackState.Idle))
        }
    }

    /**
     * 播放下一个
     */
    fun playNext(): Boolean {
        // Returns false on the last article, or when the next one has no document id. The index
        // is advanced before selectArticle, which then finds the same position.
        if (currentIndex < articleList.size - 1) {
            articleList[currentIndex + 1].documentId?.let {
                currentIndex++
                selectArticle(it)
                return true
            }
        }
        return false
    }

    /**
     * 继续播放或重新播放
     */
    fun resumePlayback() {
        // Works as a play/pause toggle: Paused, Stopped and Idle replay currentArticleId from the
        // cache or the API, Playing pauses, and a null state does nothing.
        when (playState) {
            is PlaybackState.Paused, is PlaybackState.Stopped -> {
                playArticle(currentArticleId)
            }

            is PlaybackState.Playing -> {
                pause()
            }

            is PlaybackState.Idle -> {
                playArticle(currentArticleId)
            }

            else -> {}
        }
    }

    /**
     * 缓存指定文章音频信息
     */
    fun cacheTtsBean(info: ArticleDetailInfo?) {
        // Only articles with an audio URL are cached here, so a bean stored by this method always
        // plays in MP3 mode later.
        val mp3Url = info?.audioUrl
        if (info == null || mp3Url.isNullOrEmpty()) return
        
        val image = info.images.firstOrNull()
        val audioUrl = info.audioUrl
        val headline = info.headline
        val documentId = info.documentId
        // Only the first image is kept. With no images, a single entry built from an empty string
        // is used, so the list is never empty.
        val imageInfo = if (info.images.isNotEmpty()) {
            arrayListOf(TTSBean.TTSImageInfo(
                image?.caption,
                image?.fullPath ?: "",
                image?.large ?: "",
                image?.rotator ?: "",
                image?.square ?: "",
                image?.thumbnail ?: ""
            ))
        } else {
            arrayListOf(TTSBean.TTSImageInfo(""))
        }
        val bean = TTSBean(
            "",
            audioUrl,
            "",
            documentId,
            headline,
            imageInfo,
            info.ttsShareUrl
        )
        // Null ids are skipped; an existing entry for the same id is overwritten.
        documentId?.let { beanCache[it] = bean }
    }

    /**
     * 缓存 TTS 音频信息（键：文章 ID）
     * 最多保留 100 条，超出时移除最早加入的条目
     */
    inner class TTsMap : LinkedHashMap<String, TTSBean>() {
        /**
         * Checked after each insert: adding a 101st key removes the earliest inserted one, keeping
         * the size at 100. Overwriting an existing key keeps its original position, since the map
         * keeps insertion order.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, TTSBean>?): Boolean {
            return size > 100
        }
    }
}
