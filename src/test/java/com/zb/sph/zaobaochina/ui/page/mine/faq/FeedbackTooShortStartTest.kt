package com.zb.sph.zaobaochina.ui.page.mine.faq

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the start: a question type picked on the FAQ page opens the form, which refuses a description under 5 characters. */
class FeedbackTooShortStartTest : FromStartTest() {

    @Test
    fun aDescriptionUnderFiveCharactersIsRefused() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.FaqFeedback)
                AppHost.settle(20)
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
            }
        }
    }
}
