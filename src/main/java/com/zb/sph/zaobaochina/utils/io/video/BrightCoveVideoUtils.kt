package com.zb.sph.zaobaochina.utils.io.video

import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import logging.AppLogger
import app.helpers.AppHelpers
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.sg.selsadex.zb.tracking.provider.ContextProvider
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.app.BcConfigInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BrightCoveVideoUtils {
    private const val HAS_CAPTION_SOURCES = "hasCaptionSources"
    private const val CAPTION_SOURCES = "captionSources"
    private val TAG = BrightCoveVideoUtils::class.java.simpleName


    /**
     * Cache lifetime in milliseconds: 25,200,000 ms = 7 hours.
     */
    private const val CACHE_MAX_TIME = 25200000
    /**
     * Each entry pairs a video with the time it was cached, in epoch ms. Copy-on-write lets
     * iteration see a stable snapshot while other threads add or remove entries.
     */
    val cacheVideo: CopyOnWriteArrayList<Pair<Video, Long>> = CopyOnWriteArrayList()

    /** The Brightcove config the app keeps from its global config; null until one is stored. */
    private val baseBcProxy: BcConfigInfo?
        get() = ContextProvider.getContext()?.let { AppGlobalConfig.getAppGlobalConfig(it).getBcConfigInfo() }

    var isBcInit = false
        private set
    fun setBcInit() {
        isBcInit = true
    }

    /**
     * 返回缓存中该视频ID的条目；超过 CACHE_MAX_TIME 则从缓存移除并返回 null
     */
    fun getCachedVideos(id: String): ArrayList<Pair<Video, Long>>? {
        val ans = arrayListOf<Pair<Video, Long>>()
        for (v in cacheVideo) {
            if (v.first.id == id) {
                ans.add(v)
            }
        }
        if(ans.isEmpty()) {
            return null
        }
        // Expiry is judged by the first match only. When it is stale, only entries with that exact
        // timestamp are removed. Example: entries cached at 0 h and 6 h, checked at 8 h. The 0 h
        // entry is dropped and null is returned, and the next call returns the 6 h entry.
        val first = ans.first()
        val timeStamp = first.second
        if ((System.currentTimeMillis() - timeStamp) < CACHE_MAX_TIME) {
            return ans
        }
        cacheVideo.removeAll { it.first.id == id && it.second == timeStamp }
        return null
    }

    /**
     * 将视频对象封装
     * @param raw Video 待封装对象
     * @param isAudio boolean 是否为音频
     * @return BcVideo? 封装后的Video对象
     */
    fun wrapVideo(raw: Video?, isAudio: Boolean = false): BcVideo? {
        raw ?: return null
        val videoInfo = raw.properties
        val sources = raw.sourceCollections
        val cuePoints = raw.cuePoints
        val video = BcVideo(videoInfo, sources, cuePoints)
        video.fixProperties()
        // For video, a non-empty captionSources list is replaced by a hasCaptionSources=true flag.
        // Audio keeps the raw list. Because hasCaptions also accepts the flag, wrapping a wrapped
        // video keeps the flag.
        if (!isAudio && hasCaptions(video)) {
            video.properties.remove(CAPTION_SOURCES)
            val props = video.properties
            props[HAS_CAPTION_SOURCES] = true
        }
        return video
    }

    /**
     * 获得视频Video
     * @param eventEmitter [EventEmitter]
     * @param videoId [String]
     */
    fun getVideo(
        configInfo: BcConfigInfo,
        eventEmitter: EventEmitter?,
        videoId: String,
        // 是否跳过缓存内容获取
        skipCache: Boolean =false,
        listener: VideoListener,
    ) {

        // Returns immediately. The fetch runs on Dispatchers.Default in a new scope that is not
        // tied to any lifecycle.
        CoroutineScope(Dispatchers.Default).launch {
            getVideoTask(configInfo, videoId, listener, skipCache, eventEmitter)
        }
    }

    /**
     * 带网络判断的：获得视频
     * @param tvConfigInfo 全局文件
     * @param eventEmitter 全局事件
     * @param videoId BC平台的videoID
     * @param onError String 错误回调
     * @param onSuccess Video 获得视频后回调
     */
    fun getVideoWithNetworkCheck(
        tvConfigInfo: BcConfigInfo,
        eventEmitter: EventEmitter?,
        videoId: String,
        // 是否跳过缓存内容获取
        skipCache: Boolean=false,
        onError: ((message: String) -> Unit),
        onSuccess: (video: Video) -> Unit
    ) {
        val context = ContextProvider.getContext()?.applicationContext
        // Fails early only when a context exists and reports offline, and then with an empty
        // message. Without a context, the fetch goes ahead.
        if (context != null && !AppHelpers.isNetworkConnected(context)) {
            // 断网处理
            onError.invoke("")
            return
        }
        getVideo(
            tvConfigInfo,
            eventEmitter,
            videoId = videoId,
            skipCache = skipCache,
            VideoResourceListener(
                errorHandler = onError,
                successHandler = onSuccess
            )
        )
    }

    /**
     * 检查视频是否有字幕
     * @param videoToPlay Video?
     */
    fun hasCaptions(videoToPlay: Video?): Boolean {
        videoToPlay ?: return false
        for (key in videoToPlay.properties.keys) {
            // The flag must be exactly Boolean true. A captionSources value that is not an
            // ArrayList is logged and skipped. An empty list returns false at once, without
            // checking the remaining keys.
            if (key == HAS_CAPTION_SOURCES && videoToPlay.properties[key] == true) {
                return true
            } else if (key == CAPTION_SOURCES && videoToPlay.properties[key] != null) {
                try {
                    val list: List<*> = videoToPlay.properties[key] as ArrayList<*>
                    return list.isNotEmpty()
                } catch (ex: Throwable) {
                    AppLogger.info(TAG, "isVideoHasCaptions: $ex")
                }
            }
        }
        return false
    }

    /**
     * Answers from the cache unless skipCache, else asks the Brightcove catalog at the config's
     * base URL; a fetched video is wrapped and cached before the listener gets it.
     */
    private fun getVideoTask(
        configInfo: BcConfigInfo,
        videoId: String,
        listener: VideoListener,
        skipCache: Boolean,
        eventEmitter: EventEmitter?,
    ) {
        if (!skipCache) {
            getCachedVideos(videoId)?.firstOrNull()?.let {
                listener.onVideo(it.first)
                return
            }
        }
        val baseUrl = configInfo.bcBaseUrl.orEmpty()
        Catalog.Builder(eventEmitter, configInfo.bcVideoAccount.orEmpty())
            .setPolicy(configInfo.bcVideoPolicy.orEmpty())
            .setBaseURL(if (baseUrl.isEmpty()) "https://edge.api.brightcove.com/playback/v1" else "${baseUrl}playback/v1")
            .build()
            .findVideoByID(videoId, object : VideoListener() {
                override fun onVideo(video: Video?) {
                    val wrapped = wrapVideo(video)
                    if (wrapped != null) cacheVideo.add(Pair(wrapped, System.currentTimeMillis()))
                    listener.onVideo(wrapped)
                }

                override fun onError(errors: List<CatalogError>) = listener.onError(errors)
            })
    }

    /** A catalog lookup that failed, with the catalog's errors. */
    class FetchVideoException(message: String, val errors: List<CatalogError>) : Exception(message)

    /** Receives a preloaded video, or null when the lookup failed. */
    fun interface Callback {
        fun onVideo(video: Video?)
    }

    private fun preloadVideoTask(context: BcConfigInfo, videoId: String, callback: Callback) {
        getVideoTask(context, videoId, object : VideoListener() {
            override fun onVideo(video: Video?) = callback.onVideo(video)
            override fun onError(errors: List<CatalogError>) = callback.onVideo(null)
        }, skipCache = false, eventEmitter = null)
    }

    /**
     * 预加载Video数据
     * @param videoId BC平台的videoID
     * @param callback [Callback] Video回调
     */
    fun preloadVideo(
        videoId: String,
        isUrgent: Boolean = false,
        callback: Callback
    ) {
        // Does nothing while no Brightcove config is stored, and skips ids with an unexpired cache
        // entry. The lookup also evicts a stale entry.
        val configInfo = baseBcProxy ?: return
        val cache = getCachedVideos(videoId)
        if(!cache.isNullOrEmpty()) return

        VideoPreloadQueue.enqueue({
            preloadVideoTask(
                context = configInfo,
                videoId = videoId,
                callback = callback
            )
        }, isUrgent)
    }

}
