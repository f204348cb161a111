/*
 * Submits PAGE_SIZE + 1 feedback entries to StandInBackend through FeedbackApiRepo, one at a time,
 * then pages through them with FeedbackHistoryViewModel.loadFeedbackPage. The first load must
 * return a full page with the newest entry first and more data flagged. The load-more must add the
 * one remaining entry and clear hasMoreData.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Feedback history: what was submitted shows in the history, newest first, page by page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackHistoryViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend.stop()
    }

    @Test
    fun submittedFeedbackShowsInTheHistoryAndPagesLoadMore() {
        val repo = ApiReposTest.setUpApi(context).let { FeedbackApiRepo(context, it.second, it.first) }
        val vm = FeedbackHistoryViewModel(context, repo)
        // Each submit is awaited before the next, so the entries are created in index order; with
        // a PAGE_SIZE of 10, eleven entries go in, numbered 0 to 10.
        repeat(FeedbackApiRepo.PAGE_SIZE + 1) { i ->
            var done = false
            repo.submitFeedback("其他问题", "", "第${i}条反馈内容", emptyList(), { done = true }, vm)
            waitFor { done }
        }
        fun load(more: Boolean) {
            var done = false
            vm.loadFeedbackPage(more) { done = true }
            waitFor { done }
        }
        load(false)
        var state = vm.uiState.value as FeedbackHistoryUiState
        assertEquals(FeedbackApiRepo.PAGE_SIZE, state.feedbackList.size)
        // The newest entry is the one submitted last, with index PAGE_SIZE, so newest-first order
        // puts it at the head of the first page.
        assertEquals("第${FeedbackApiRepo.PAGE_SIZE}条反馈内容", state.feedbackList.first().feedbackInfo)
        assertEquals(true, state.hasMoreData)
        assertEquals(LoadState.Success, state.pageLoadState)
        // Passing true asks for the next page; with PAGE_SIZE + 1 entries, that page holds exactly
        // one entry and none remain.
        load(true)
        state = vm.uiState.value as FeedbackHistoryUiState
        assertEquals(FeedbackApiRepo.PAGE_SIZE + 1, state.feedbackList.size)
        assertEquals(false, state.hasMoreData)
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
