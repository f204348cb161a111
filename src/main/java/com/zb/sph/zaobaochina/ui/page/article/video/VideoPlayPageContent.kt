/*
 * Composes a full-screen video page. An ExoPlayer reads the given URL through a shared on-disk LRU
 * cache and plays it in a PlayerView embedded with AndroidView. A loading indicator sits over the
 * video until the player is ready, and a title bar with a back action is shown while the player
 * controls are visible. Both flags are saveable booleans, written by PlayerEventListener and by
 * the controller visibility listener. PlayerLifecycleEffect ties the player to the host Lifecycle,
 * and inside a dialog window the status bar appearance follows the dark theme.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.cyletor.theme.ui.base.ZbTitleBar
import java.io.File
import app.analytics5.LocalTrackerAnalyze
import app.analytics3.LocalTrackingContext
import app.theme.LocalUiUseDarkTheme

// SimpleCache holds a lock on its folder, so one instance is kept and shared by every video page.
private var videoCache: SimpleCache? = null

@Composable
fun VideoPlayPageContent(
    videoUrl: String,
    appNavigator: NavBackStack<NavKey>,
    title: String
) {
    val inDark = LocalUiUseDarkTheme.current
    val isInspectionMode = LocalInspectionMode.current
    // The tracking composition locals are read only outside inspection mode, so previews never
    // touch them.
    if (!isInspectionMode) {
        val tracker = LocalTrackerAnalyze.current
        val trackingContext = LocalTrackingContext.current
        // The video detail screen view is recorded once per composition.
        LaunchedEffect(Unit) {
            VideoPlayPageScreenView(tracker, trackingContext).run()
        }
    }

    Box(
        Modifier
            .fillMaxSize()
    ) {
        val context = LocalContext.current
        // Starts true, and PlayerEventListener sets it to false at STATE_READY; nothing in this
        // page sets it back to true.
        val isLoading = rememberSaveable { mutableStateOf(true) }
        // Controls whether the title bar is drawn. It starts true and afterwards mirrors the
        // controller visibility.
        val isFullscreen =
            rememberSaveable { mutableStateOf(true) }
        // Keyed on videoUrl, so the MediaItem is rebuilt only when the URL changes.
        val mediaItem = remember(videoUrl) {
            MediaItem.Builder()
                .setUri(videoUrl)
                .build()
        }
        val coroutineScope = rememberCoroutineScope()
        // Remembered without keys, so the listener keeps the first loading state, scope and back
        // stack it was created with.
        val listener =
            remember { PlayerEventListener(isLoading, coroutineScope, appNavigator) }
        val player =
            remember {
                // SimpleCache holds a lock on its folder, so the one instance on "videos" is
                // reused.
                val cacheDir = File(context.filesDir, "videos")
                // The size cap is 512 × 1024 × 1024 bytes, which is 512 MB. Once full, the least
                // recently used content is evicted first.
                val cache =
                    videoCache ?: SimpleCache(
                        cacheDir,
                        LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024),
                        StandaloneDatabaseProvider(context.applicationContext)
                    ).also { videoCache = it }
                // Reads are served from the cache when possible; data not yet cached is fetched
                // over HTTP and stored.
                val cacheDataSourceFactory =
                    CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                ExoPlayer.Builder(context)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
                    .build()
            }
        val playerView = remember {
            PlayerView(context)
        }
        val currentLifecycle = LocalLifecycleOwner.current.lifecycle
        // Non-null only when the page is hosted in a dialog window, which is the only case where
        // the status bar is touched.
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        if (window != null) {
            DisposableEffect(window) {
                // In light theme the status bar is set to light appearance; in dark theme that
                // appearance is turned off.
                WindowCompat.getInsetsController(window, window.decorView)
                    .isAppearanceLightStatusBars = !inDark
                // Nothing is restored on dispose, so the setting stays on the window.
                onDispose { }
            }
        }
        // Keyed on view, player and lifecycle, so a new lifecycle yields a new effect object. That
        // new object also restarts the DisposableEffect, which uses it as a key.
        val lifecycleEffect = remember(playerView, player, currentLifecycle) {
            PlayerLifecycleEffect(currentLifecycle, playerView, player)
        }
        // The effect object itself is the effect body: it adds the lifecycle observer and returns
        // the disposable.
        DisposableEffect(currentLifecycle, lifecycleEffect)
        AndroidView(
            factory = {
                playerView.player =
                    player.apply {
                        // These calls run inside the AndroidView factory when the view is created.
                        // With playWhenReady set, playback starts as soon as preparation finishes.
                        addListener(listener)
                        setMediaItem(mediaItem)
                        prepare()
                        playWhenReady = true
                    }
                // The title bar follows the visibility of the player controls.
                playerView.setControllerVisibilityListener(
                    PlayerView.ControllerVisibilityListener { visibility ->
                        isFullscreen.value = visibility == View.VISIBLE
                    }
                )
                playerView
            },
            modifier = Modifier
                .fillMaxSize()
        )
        // The loading indicator is drawn over the video while the flag is true.
        if (isLoading.value) {
            LoadingProgressBar()
        }
        if (isFullscreen.value) {
            // The back action removes the top back-stack entry; on an empty stack removeLastOrNull
            // returns null and nothing happens.
            ZbTitleBar(
                onBack = { appNavigator.removeLastOrNull() },
                modifier = Modifier.align(Alignment.TopStart),
                showTitle = true,
                rowContent = {
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            )
        }
    }
}
