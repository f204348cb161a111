/*
 * Runs three Mine-tab view models under Robolectric with a plain Application: ClearCacheViewModel
 * against real cache folders, the first state of FeedbackPageViewModel, and the push-notification
 * text of HomeMineViewModel. Each test builds its own collaborators from the application context,
 * and none of the objects carry over between tests. The FAQ and push tests call
 * ConfigStore.initialize before they create AppGlobalConfig, and they build an HttpApiManager on
 * the default HttpApiManagerConfig. The clear-cache test polls the measured size instead of
 * assuming that clearing has finished when clearCache returns.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine

import analytics.page.PageStatisticsStateManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AppCacheManager
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * The Robolectric application context, whose cacheDir and externalCacheDir are the folders
     * that AppCacheManager measures and clears here.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun clearCacheEmptiesTheCacheFoldersAndTheSizeDropsToZero() {
        val cacheManager = AppCacheManager(context)
        // Writes 4096 bytes one folder deep, so the size must count nested files. mkdirs runs
        // first because writeBytes does not create missing parent folders.
        File(context.cacheDir, "images/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        // Writes 1024 bytes to the external cache. Together with the other file that makes 5120,
        // and the check uses >= so that any files already in those folders do not break it.
        File(context.externalCacheDir, "video.tmp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) }
        // computeCacheSize is a suspend function, so each read is wrapped in runBlocking.
        assertTrue(runBlocking { cacheManager.computeCacheSize() } >= 5120)

        // clearCache may finish after it returns, so the loop below keeps measuring until the size
        // reaches 0.
        ClearCacheViewModel(context, cacheManager).clearCache()
        // Allows up to 5 seconds in all. If the size is still above zero at the deadline, the
        // assertEquals below reports the leftover byte count.
        val deadline = System.currentTimeMillis() + 5_000
        while (runBlocking { cacheManager.computeCacheSize() } > 0 && System.currentTimeMillis() < deadline) {
            // Runs any work posted to the main looper, because Robolectric holds it until the
            // looper is idled.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(0L, runBlocking { cacheManager.computeCacheSize() })
    }

    @Test
    fun faqPageListsTheTipsAndTheFeedbackTypes() {
        ConfigStore.initialize(context)
        val apiConfig = HttpApiManagerConfig()
        // The Retrofit built here has no converter factory; this test only reads the view model's
        // first state.
        val apiManager = HttpApiManager(apiConfig, Retrofit.Builder().baseUrl(apiConfig.baseUrl).build())
        // With an Unconfined scope, work that the config launches starts on the calling thread and
        // runs until it first suspends.
        val feedbackApiRepo = FeedbackApiRepo(context, apiManager, AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined)))
        // Reads uiState at once after construction, so this checks the state the constructor sets
        // up.
        val state = FeedbackPageViewModel(context, feedbackApiRepo).uiState.value as FaqUiState
        // The visible FAQ questions must be the string array resource, in the same order.
        assertEquals(context.resources.getStringArray(R.array.faq_feedback_page_questions).toList(), state.faqQuestion)
        // The further questions are FeedbackTypeInfo.defaultQuestions with its last entry dropped,
        // for example four defaults give three.
        assertEquals(FeedbackTypeInfo.defaultQuestions.dropLast(1), state.faqMoreQuestions)
        // A new FAQ page has at least one further question and shows no red alert.
        assertTrue(state.faqMoreQuestions.isNotEmpty() && !state.showRedAlert)
    }

    @Test
    fun pushTurnedOffInTheAppStaysOffWhileSystemNotificationsAreOn() {
        ConfigStore.initialize(context)
        val apiConfig = HttpApiManagerConfig()
        val apiManager = HttpApiManager(apiConfig, Retrofit.Builder().baseUrl(apiConfig.baseUrl).build())
        val config = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
        val tracker = StatisticsTracker(config, PageStatisticsStateManager())
        // The view model gets the same config that the test changes below, so the change is
        // visible to it.
        val vm = HomeMineViewModel(
            context, config, AppVersionManager(context, AppApiRepo(context, apiManager, config), config),
            AppCacheManager(context), UiThemeModeController(context), tracker,
            StatisticsTrackerImpl(context, config, tracker, AnalyticsTracker(context), UiThemeModeController(context)),
            FeedbackApiRepo(context, apiManager, config),
        )
        // Turns push off in the app's own setting after the view model exists; the next call must
        // pick up this change.
        config.setPushNotificationEnabled(false)

        // Recomputes the text from the settings as they are now; the expected text is the "close"
        // string.
        vm.updatePushNotificationText()
        assertEquals(
            context.getString(R.string.home_mine_page_push_notification_settings_close),
            (vm.uiState.value as HomeMineUiState).notificationStateText
        )
        // Reads the stored key with true as the default, so false means a value was actually
        // written and not just missing.
        assertFalse(config.config.get(true, "is_push_notification_enabled"))
    }
}
