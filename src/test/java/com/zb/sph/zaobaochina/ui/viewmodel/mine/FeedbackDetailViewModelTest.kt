package com.zb.sph.zaobaochina.ui.viewmodel.mine

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import app.net.convert.GsonConverterFactory
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.data.feedback.FeedbackPaginationInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** A feedback thread: the staff's reply shows in the conversation, is marked read, and the user's answer is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackDetailViewModelTest {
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
    fun staffReplyShowsUnreadUntilReadAndTheAnswerIsSent() {
        val config = HttpApiManagerConfig()
        val apiManager = HttpApiManager(config, Retrofit.Builder().baseUrl(config.baseUrl).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory(Gson())).build())
        val appConfig = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
        val repo = FeedbackApiRepo(context, apiManager, appConfig)
        val vm = FeedbackDetailViewModel(context, appConfig, repo)

        var result: ApiErrorBase? = null
        repo.submitFeedback("其他问题", "", "图片加载很慢", emptyList(), { result = it }, vm)
        waitFor { result != null }
        val id = ((result as SuccessResult<*>).dataResult as FeedbackInfo).appFeedbackId!!
        backend.postStaffReply(id, "已收到，谢谢反馈")

        // The history shows the thread with an unread reply, and the app's unread flag is raised.
        result = null
        repo.getFeedbackHistoryList(vm, 1) { result = it }
        waitFor { result != null }
        @Suppress("UNCHECKED_CAST")
        val thread = ((result as SuccessResult<*>).dataResult as FeedbackPaginationInfo<List<FeedbackInfo>>).data!!.first()
        assertTrue(thread.hasUnReadMsg == true)
        repo.checkHasUnreadFeedback(vm, feedback.UnreadFeedbackCallback(appConfig::setHasNewFeedbackMsg))
        waitFor { appConfig.getHasNewFeedbackMsgFlowValue().value }

        // Opening it lists the staff reply and marks it read; the badge goes.
        vm.loadFeedbackReplyList(thread)
        waitFor { vm.isAllRepliesRead }
        val replies = (vm.uiState.value as FeedbackUiState).feedbackList
        assertEquals(listOf("已收到，谢谢反馈"), replies.map { it.contentRiskInfo?.checkContent })
        waitFor { !appConfig.getHasNewFeedbackMsgFlowValue().value }

        // The user's answer goes out and is shown as sent.
        var sent = false
        vm.sendTextMessage("好的", onTextSent = { sent = true })
        waitFor { sent }
        val last = (vm.uiState.value as FeedbackUiState).feedbackList.last()
        assertEquals("好的", last.contentRiskInfo?.checkContent)
        assertEquals(FeedbackMsgStatus.Success, last.msgStatus)
        assertFalse(last.id == null)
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
