package com.zb.sph.zaobaochina.ui.viewmodel.mine

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.util.ConfigStore
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AppCacheManager
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import java.io.File

/** The Mine tab's clear-cache and FAQ jobs, through their view models as the pages call them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineViewModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun clearCacheEmptiesTheCacheFoldersAndTheSizeDropsToZero() {
        val cacheManager = AppCacheManager(context)
        File(context.cacheDir, "images/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        File(context.externalCacheDir, "video.tmp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) }
        assertTrue(runBlocking { cacheManager.computeCacheSize() } >= 5120)

        ClearCacheViewModel(context, cacheManager).clearCache()
        val deadline = System.currentTimeMillis() + 5_000
        while (runBlocking { cacheManager.computeCacheSize() } > 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(0L, runBlocking { cacheManager.computeCacheSize() })
    }

    @Test
    fun faqPageListsTheTipsAndTheFeedbackTypes() {
        ConfigStore.initialize(context)
        val apiConfig = HttpApiManagerConfig()
        val apiManager = HttpApiManager(apiConfig, Retrofit.Builder().baseUrl(apiConfig.baseUrl).build())
        val feedbackApiRepo = FeedbackApiRepo(context, apiManager, AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined)))
        val state = FeedbackPageViewModel(context, feedbackApiRepo).uiState.value as FaqUiState
        assertEquals(context.resources.getStringArray(R.array.faq_feedback_page_questions).toList(), state.faqQuestion)
        assertEquals(FeedbackTypeInfo.defaultQuestions.dropLast(1), state.faqMoreQuestions)
        assertTrue(state.faqMoreQuestions.isNotEmpty() && !state.showRedAlert)
    }
}
