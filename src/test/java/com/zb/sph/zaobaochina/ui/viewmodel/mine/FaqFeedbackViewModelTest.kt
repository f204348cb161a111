package com.zb.sph.zaobaochina.ui.viewmodel.mine

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.net.convert.GsonConverterFactory
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/** The FAQ feedback form: a description under 5 characters is refused; text with one image is submitted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaqFeedbackViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        ConfigStore.initialize(context)
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend.stop()
    }

    @Test
    fun shortDescriptionIsRefusedAndFeedbackWithAnImageIsSubmitted() {
        val config = HttpApiManagerConfig()
        val apiManager = HttpApiManager(config, Retrofit.Builder().baseUrl(config.baseUrl).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory(Gson())).build())
        val repo = FeedbackApiRepo(context, apiManager, AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined)))
        val vm = FaqFeedbackViewModel(context, repo)
        val root = View(context)
        fun state() = vm.uiState.value as FeedbackSubmitUiState

        with(vm) { vm.updateUiState { (it as FeedbackSubmitUiState).copy(questionDescription = "无法刷新") } }
        vm.submitFeedback(null, root)
        val refusal = context.getString(R.string.feedback_page_question_description_text_length_require)
        waitFor { ToastMessageBus.messageFlow.replayCache.lastOrNull()?.getMessage() == refusal }
        assertFalse(state().isFeedbackSuccessful)

        val image = File.createTempFile("shot", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)); deleteOnExit() }
        with(vm) {
            vm.updateUiState { (it as FeedbackSubmitUiState).copy(questionDescription = "首页无法刷新", feedbackImageList = listOf(image.path)) }
        }
        vm.submitFeedback(null, root)
        waitFor { state().isFeedbackSuccessful }

        val history = FeedbackHistoryViewModel(context, repo)
        var loaded = false
        history.loadFeedbackPage(false) { loaded = true }
        waitFor { loaded }
        val sent = (history.uiState.value as FeedbackHistoryUiState).feedbackList.single()
        assertEquals("首页无法刷新", sent.feedbackInfo)
        assertEquals(1, sent.screenshots?.size)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        check(done()) { "timed out" }
    }
}
