package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.activity.ComponentActivity
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the start (Mine → 常见问题与反馈): each 常见问题 row opens its answer page, 其他问题 and 联系我们 the form;
 * a question type picked on the page opens the form, which refuses a description under 5
 * characters and, once a feedback is sent, shows the success view in its place.
 */
class FeedbackTooShortStartTest : FromStartTest() {

    @Test
    fun aDescriptionUnderFiveCharactersIsRefused() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                val back = { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed(); AppHost.settle(20) }
                assertTrue(AppHost.toMine())
                assertTrue(AppHost.click(listOf("常见问题与反馈")))
                AppHost.settle(20)
                mapOf("如何切换深色模式？" to "如何开启夜间模式", "如何调整字体大小？" to "如何调整文字大小").forEach { (question, answer) ->
                    assertTrue(AppHost.click(listOf(question)))
                    AppHost.settle(20)
                    assertTrue(AppHost.texts().contains(answer))
                    back()
                }
                // 联系我们 opens the form, with no question type.
                assertTrue(AppHost.tap(listOf("联系我们")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("请详细描述您遇到的问题"))
                back()
                assertTrue(AppHost.click(listOf("阅读文章")))
                AppHost.settle(10)
                assertTrue(AppHost.tap(listOf("图片模糊")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().containsAll(listOf("问题类型", "图片模糊")))
                assertTrue(AppHost.type("图片糊"))
                assertTrue(AppHost.click(listOf("提交")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("问题描述至少需要5个字"))
                assertTrue(AppHost.backend().feedbacks().isEmpty())

                // A valid feedback is sent once: the success view replaces the form and its button.
                assertTrue(AppHost.type("文章图片很模糊"))
                assertTrue(AppHost.click(listOf("提交")))
                AppHost.settle(30)
                assertTrue(AppHost.texts().contains("提交成功"))
                assertFalse(AppHost.click(listOf("提交")))
                AppHost.settle(10)
                assertEquals(listOf("文章图片很模糊"), AppHost.backend().feedbacks().map { it["feedbackInfo"].asString })
                back()
                assertTrue(AppHost.click(listOf("其他问题")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().containsAll(listOf("问题类型", "其他问题", "请详细描述您遇到的问题")))
                assertFalse(AppHost.texts().contains("文章图片很模糊"))
            }
        }
    }
}
