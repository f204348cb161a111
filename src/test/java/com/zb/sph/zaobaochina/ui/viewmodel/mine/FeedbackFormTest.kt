/*
 * Builds FaqFeedbackViewModel on a FeedbackApiRepo whose HttpApiManager uses a default
 * HttpApiManagerConfig and a Retrofit with no custom client. Only the form state is driven, with
 * no request sent. The calls come in the order a page would make them, and the final
 * FeedbackSubmitUiState must keep the first type, the result of the image edits, the text and the
 * email.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.util.ConfigStore
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The feedback form as its page drives it: opened from a screenshot, images picked and removed, text typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackFormTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun formKeepsTheScreenshotAndTheEditsMadeOnIt() {
        ConfigStore.initialize(context)
        val apiConfig = HttpApiManagerConfig()
        val apiManager = HttpApiManager(apiConfig, Retrofit.Builder().baseUrl(apiConfig.baseUrl).build())
        val vm = FaqFeedbackViewModel(context, FeedbackApiRepo(context, apiManager, AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))))

        // The first initialize sets type crash and one screenshot; the second, with other and no
        // images, must leave both unchanged.
        vm.initialize("crash", listOf("/shots/a.png"))
        vm.initialize("other", emptyList()) // a second start (recomposition) keeps the form
        // onAddImageClick picks a slot and addImage fills it. Slot 1 gets b, giving [a, b]; slot 0
        // then gets c in place of a, giving [c, b]; removeImage(1) drops b and leaves [c].
        vm.onAddImageClick(1)
        vm.addImage("/shots/b.png")
        vm.onAddImageClick(0)
        vm.addImage("/shots/c.png")
        vm.updateContent("the page goes blank")
        vm.updateEmail("reader@example.com")
        vm.removeImage(1)

        val state = vm.uiState.value as FeedbackSubmitUiState
        assertEquals("crash", state.feedbackType)
        assertEquals(listOf("/shots/c.png"), state.feedbackImageList)
        assertEquals("the page goes blank", state.questionDescription)
        assertEquals("reader@example.com", state.emailContact)
    }
}
