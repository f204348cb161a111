package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import app.network2.RetrofitManager
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * From the start: feedbacks with text and an image reach the stand-in and show in the history (the
 * FAQ page's 反馈记录) with
 * the staff's replies; each reply shows in its conversation, and the new-reply flag (Home's badge)
 * stays while a reply is unread. Home's Mine tab shows its dot for a newer release too. An image
 * answer goes out through the app's own client, with the feedback uploads' long timeouts.
 */
class FeedbackThreadStartTest : FromStartTest() {

    @Test
    fun feedbacksReachTheStandInAndTheirRepliesShowUnreadUntilRead() {
        val texts = listOf("首页打开后一片空白", "文章图片加载很慢")
        val replies = listOf("已收到，正在处理", "已修复，请更新")
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                // No newer release and no reply: no dot.
                assertFalse(mineDot())
                val hasNewReply = (activity.application as SphApplication).appConfig.getHasNewFeedbackMsgFlowValue()
                val shot = File(activity.cacheDir, "shot.png")
                shot.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                texts.forEach { text ->
                    AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.Feedback("其他问题或建议", listOf(shot.path)))
                    AppHost.settle(20)
                    assertTrue(AppHost.type(text))
                    assertTrue(AppHost.click(listOf("提交")))
                    AppHost.settle(30)
                    (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                    AppHost.settle(10)
                }
                val sent = AppHost.backend().feedbacks()
                assertEquals(texts, sent.map { it["feedbackInfo"].asString })
                assertEquals(listOf(1, 1), sent.map { it["screenshots"].asJsonArray.size() })
                sent.zip(replies).forEach { (f, reply) -> AppHost.backend().postStaffReply(f["appFeedbackId"].asString, reply) }

                // The FAQ page's 反馈记录 button opens the history.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.FaqFeedback)
                AppHost.settle(20)
                assertTrue(AppHost.click(listOf("反馈记录")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().containsAll(texts + replies))
                // The first conversation is read; the other thread's reply keeps the badge.
                assertTrue(AppHost.click(listOf(texts[0])))
                AppHost.settle(30)
                assertTrue(AppHost.texts().contains(replies[0]))
                assertTrue(hasNewReply.value)
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf(texts[1])))
                AppHost.settle(30)
                assertTrue(AppHost.texts().contains(replies[1]))
                assertFalse(hasNewReply.value)
                // A newer release, found by Mine's 检查更新, lights the dot with every reply read.
                repeat(3) { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed(); AppHost.settle(10) }
                AppHost.backend().publishVersion("9.1.0", 3)
                assertTrue(AppHost.toMine())
                assertTrue(AppHost.click(listOf("检查更新")))
                AppHost.settle(30)
                assertTrue(AppHost.click(listOf("取消")))
                AppHost.settle(10)
                assertTrue(mineDot())
                val image = MultipartBody.Part.createFormData("file", shot.name, shot.asRequestBody("image/*".toMediaType()))
                val answer = RetrofitManager(activity).getFeedbackApi().replyWithFile(image, sent[0]["appFeedbackId"].asString.toRequestBody(null)).execute()
                assertEquals("200", answer.body()?.code)
            }
        }
    }

    /** Whether Home's Mine tab shows its red dot. */
    private fun mineDot() = AppHost.allNodes().any { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("navigation_item_badge") == true }
}
