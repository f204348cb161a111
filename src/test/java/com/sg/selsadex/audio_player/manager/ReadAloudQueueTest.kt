package com.sg.selsadex.audio_player.manager

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.net.convert.GsonConverterFactory
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.GsonBuilder
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider as AudioContextProvider
import com.sg.selsadex.zb.network.provider.ContextProvider as NetworkContextProvider

/**
 * Listening to a queue of articles: the manager fills each item's text from the backend stand-in's
 * TTS data (through the bridge's loader, as the host activity sets it), plays the first, and
 * "next" moves to the second; at the end of the queue there is no next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class ReadAloudQueueTest {
    @Test
    fun playsTheQueueFromTheStandInAndMovesToTheNext() {
        val backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        try {
            val context: Context = ApplicationProvider.getApplicationContext()
            // Both context providers are set up by hand, the way the manifest would create them
            // before the application starts.
            Robolectric.setupContentProvider(NetworkContextProvider::class.java)
            Robolectric.setupContentProvider(AudioContextProvider::class.java)
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The active network gets validated and internet capabilities, so connectivity checks
            // see a usable network.
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            ConfigStore.initialize(context)
            val config = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
            val httpConfig = HttpApiManagerConfig()
            val apiManager = HttpApiManager(httpConfig, Retrofit.Builder().baseUrl(httpConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory(GsonBuilder().create())).build())
            val repo = NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context)))
            // The loader returns null when the repo has no TTS info for an id, and the item is
            // then left without text.
            AudioPlayerBridge.getAudioPlayInfoFromApi = { id ->
                repo.getDetailTtsInfo(id)?.let {
                    AudioItemInfo(audioId = it.documentId, audioTitle = it.headline, audioUrl = it.audioUrl, audioTextContent = it.audioContent)
                }
            }

            val player = PlaybackManagerHolder.getInstance()
            // The items carry only ids, so titles and text have to come from the loader.
            player.setPlayQueue(arrayListOf(AudioItemInfo(audioId = "ch0001"), AudioItemInfo(audioId = "ch0002")))
            fun awaitCurrent(id: String): AudioItemInfo {
                // The limit is ten seconds of wall-clock time. Each round idles the main looper so
                // posted work runs, then sleeps 10 ms so background fetches can progress.
                val deadline = System.currentTimeMillis() + 10_000
                while (System.currentTimeMillis() < deadline) {
                    ShadowLooper.idleMainLooper()
                    val item = player.currentItem
                    // Both conditions are needed, because an item can become current before its
                    // text arrives.
                    if (item?.audioId == id && !item.audioTextContent.isNullOrEmpty()) return item
                    Thread.sleep(10)
                }
                // On timeout, the error names the current item, which shows how far loading got.
                error("no playable $id: ${player.currentItem}")
            }

            // Index 0 holds ch0001, so that is the first id awaited.
            player.play(0)
            val first = awaitCurrent("ch0001")
            assertEquals("中国：长江观察 1", first.audioTitle)
            assertTrue(first.audioTextContent!!.startsWith("中国：长江观察 1"))
            assertEquals(0, player.currentIndex)
            assertTrue(player.hasNext())

            // next is a suspend call; runBlocking waits for it, and it returns true when a
            // following item exists.
            assertTrue(runBlocking { player.next() })
            awaitCurrent("ch0002")
            assertEquals(1, player.currentIndex)
            // With two items, index 1 is the last: hasNext is false and a further next returns
            // false.
            assertFalse(player.hasNext())
            assertFalse(runBlocking { player.next() })
        } finally {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }
}
