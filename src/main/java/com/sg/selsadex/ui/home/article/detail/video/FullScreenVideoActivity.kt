/*
 * Plays one video full screen from a URL passed in the intent, streaming through ExoPlayer with a
 * disk cache under the app's files directory. onCreate builds the cache-backed player, attaches it
 * to the PlayerView and starts playback, and a player listener shows a loading spinner during
 * buffering. The SimpleCache lives in the companion and is reference-counted, so every instance
 * that passes the URL check reuses one cache and only the last onDestroy releases it. System bars
 * are hidden again on each resume and configuration change.
 */
package com.sg.selsadex.ui.home.article.detail.video

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.sg.selsadex.core.analytic.tracking.extras.ScreenView
import com.sg.selsadex.databinding.ActivityFullScreenVideoBinding
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class FullScreenVideoActivity : BaseActivity() {

    private lateinit var binding: ActivityFullScreenVideoBinding

    companion object {
        private const val EXTRA_VIDEO_TITLE = "video_title"
        private const val EXTRA_VIDEO_URL = "video_url"

        // One SimpleCache per folder; shared by all live instances of this screen
        private var sharedVideoCache: SimpleCache? = null
        /**
         * Count of instances currently holding sharedVideoCache, raised in onCreate and lowered in
         * onDestroy. For example, two open screens give 2; closing one leaves 1 and keeps the
         * cache, and closing the other reaches 0 and releases it.
         */
        private var sharedVideoCacheUsers = 0
    }

    private val showTTSFloating = false

    // SimpleCache 锁定缓存目录，页面销毁时需要释放
    private var videoCache: SimpleCache? = null

    /**
     * Shows the loading overlay only while the player is in STATE_BUFFERING; idle, ready and ended
     * states all hide it.
     */
    private val onPlayerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            binding.pbLoading.root.visibility =
                if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hides the status bar, navigation bar and cutout area; with the swipe behaviour, a swipe
     * brings the bars back only for a moment instead of leaving them shown.
     */
    fun hideSystemBars() {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.hide(WindowInsetsCompat.Type.displayCutout())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        hideSystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewInflateFunc(layoutInflater)
        setContentView(binding.root)

        analyzeTracker.recordScreenView(
            screenName = ScreenView.VideoDetail.typeName,
            screenId = this::class.java.simpleName,
            refer = null
        )

        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)

        // A null, empty or whitespace-only URL closes the screen before any cache or player is
        // created; for example "  " trims to "" and finishes. onDestroy then finds no player and a
        // null videoCache, so the counter is not touched.
        if (videoUrl?.trim().isNullOrEmpty()) {
            finish()
            return
        }


        // 创建 SimpleCache，缓存到应用的 files 目录下
        val cache = sharedVideoCache ?: SimpleCache(
            File(filesDir, "videos"),
            LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024), // 缓存大小：512MB
            StandaloneDatabaseProvider(applicationContext)
        ).also { sharedVideoCache = it }
        // The counter rises only after the shared cache exists, which matches onDestroy, where it
        // falls only when videoCache is set. The cache limit is 512 × 1024 × 1024 = 536,870,912
        // bytes, with least recently used data evicted first.
        sharedVideoCacheUsers++
        videoCache = cache
        // Reads go to the cache first, and misses are fetched over HTTP and written into it, so
        // replaying the same URL can be served from disk.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())

        val player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(cacheDataSourceFactory)
            )
            .build()

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        binding.videoView.apply {

            // The toolbar follows the playback controls: it shows with them and hides with them.
            // Other visibility values leave it as it is.
            setControllerVisibilityListener(
                PlayerView.ControllerVisibilityListener { visibility ->
                    when (visibility) {
                        View.VISIBLE -> supportActionBar?.show()

                        View.GONE -> supportActionBar?.hide()
                    }
                })
            keepScreenOn = true
            setPlayer(player)
            setControllerAutoShow(true)
            setControllerHideOnTouch(true)
        }


        // The player was attached just above, so this block runs; prepare followed by play starts
        // playback as soon as enough data is buffered.
        binding.videoView.player?.let {
            it.addListener(onPlayerListener)
            it.setMediaItem(MediaItem.Builder().setUri(videoUrl).build())
            it.prepare()
            it.play()
        }

        binding.imgNavBack.setOnClickListener {
            finish()
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.tvTitle.text = intent.getStringExtra(EXTRA_VIDEO_TITLE)

    }

    val viewInflateFunc: (LayoutInflater) -> ActivityFullScreenVideoBinding
        get() = ActivityFullScreenVideoBinding::inflate

    fun shouldShowTtsFloating(): Boolean = showTTSFloating

    /**
     * Releases the player first, then gives up this instance's share of the cache. Only the last
     * holder releases the SimpleCache and clears the companion reference, so the next screen
     * creates a fresh one.
     */
    override fun onDestroy() {
        val player = binding.videoView.player
        player?.release()
        videoCache?.let {
            sharedVideoCacheUsers--
            if (sharedVideoCacheUsers == 0) {
                it.release()
                sharedVideoCache = null
            }
        }
        videoCache = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.onPause()
    }

    /**
     * Hides the bars again on each return to the foreground before forwarding resume to the
     * PlayerView.
     */
    override fun onResume() {
        super.onResume()
        hideSystemBars()
        binding.videoView.onResume()
    }

}
