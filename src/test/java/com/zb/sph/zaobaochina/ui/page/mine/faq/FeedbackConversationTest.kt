package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feedback thread page lists the conversation: the staff's reply and the user's answer under the feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackConversationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun registerHostActivity() {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    @Test
    fun repliesShowUnderTheFeedback() {
        val replies = listOf(
            FeedbackReplyInfo(id = 1, senderRole = 1, replyTime = "2026-12-01 10:00:00",
                contentRiskInfo = ContentRiskInfo(checkContent = "已收到您的反馈", display = 1)),
            FeedbackReplyInfo(id = 2, senderRole = 0, replyTime = "2026-12-01 10:05:00",
                contentRiskInfo = ContentRiskInfo(checkContent = "谢谢处理", display = 1)),
        )
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // The scale the app's navigation host provides to every page.
            it.setContent { CompositionLocalProvider(LocalTypographyScaleType provides TypographyScaleType.Standard) {
                PageContentView(
                    listState = rememberLazyListState(),
                    textState = rememberTextFieldState(),
                    info = FeedbackInfo(feedbackInfo = "页面无法打开"),
                    images = emptyList(),
                    onImageClick = { _, _ -> },
                    onMessageImageClick = { _, _ -> },
                    onSelect = {},
                    onSubmit = {},
                    onRetry = {},
                    onChange = {},
                    replies = replies,
                )
            } }
        }
        compose.onNodeWithText("页面无法打开").assertExists()
        compose.onNodeWithText("已收到您的反馈").assertExists()
        compose.onNodeWithText("谢谢处理").assertExists()
    }
}
