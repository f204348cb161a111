/*
 * Runs FeedbackDetailViewModel and FeedbackApiRepo against StandInBackend, which is reached by
 * setting HttpApiManagerConfig.BASE_URL_PROPERTY in setUp and clearing it in tearDown. The test
 * submits a thread through the repo, posts a staff reply straight into the backend, loads the
 * replies into the view model and then sends an answer. Each asynchronous step is waited out with
 * waitFor before the next one starts.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A feedback thread: the user's answer to the staff's reply is sent and shown as sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackDetailViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start()
        // Set before the test builds its API, so requests go to this backend instance.
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend.stop()
    }

    @Test
    fun theAnswerIsSentAndShownAsSent() {
        val (appConfig, apiManager) = ApiReposTest.setUpApi(context)
        val repo = FeedbackApiRepo(context, apiManager, appConfig)
        val vm = FeedbackDetailViewModel(context, appConfig, repo)

        var result: ApiErrorBase? = null
        // The callback receives an ApiErrorBase, and the cast below expects a SuccessResult
        // carrying FeedbackInfo.
        repo.submitFeedback("其他问题", "", "图片加载很慢", emptyList(), { result = it }, vm)
        waitFor { result != null }
        val thread = (result as SuccessResult<*>).dataResult as FeedbackInfo
        // The reply is posted under the new thread's appFeedbackId, so the list loaded next is not
        // empty.
        backend.postStaffReply(thread.appFeedbackId!!, "已收到，谢谢反馈")
        vm.loadFeedbackReplyList(thread)
        // Waits for the thread to load, so the answer is sent into a filled list.
        waitFor { (vm.uiState.value as FeedbackUiState).feedbackList.isNotEmpty() }

        // The user's answer goes out and is shown as sent.
        var sent = false
        vm.sendTextMessage("好的", onTextSent = { sent = true })
        waitFor { sent }
        val last = (vm.uiState.value as FeedbackUiState).feedbackList.last()
        assertEquals("好的", last.contentRiskInfo?.checkContent)
        assertEquals(FeedbackMsgStatus.Success, last.msgStatus)
        // Besides a Success status, the sent message must have an id set once sending is done.
        assertFalse(last.id == null)
    }

    /**
     * Polls for up to 10 seconds, draining the main looper every 5 ms, and throws
     * IllegalStateException from check on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        check(done()) { "timed out" }
    }
}
