package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a column whose load fails shows the retry prompt, and retrying loads it. */
class ColumnLoadRetryStartTest : FromStartTest() {
    private val TIP = "加载失败\n请稍后重试"

    @Test
    fun aFailedColumnLoadShowsTheRetryPromptAndRetryLoadsIt() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                AppHost.backend().setDown(true)
                assertTrue(AppHost.tap(listOf("财经")))
                AppHost.settle()
                // The server-error view: its tip, and a tap on it loads the column again.
                assertTrue(AppHost.texts().toString(), AppHost.texts().contains(TIP))
                assertFalse(AppHost.texts().any { it.startsWith("财经：") })

                AppHost.backend().setDown(false)
                assertTrue(AppHost.tap(listOf(TIP)))
                AppHost.settle()
                assertTrue(AppHost.texts().contains("财经：黄金观察 5"))
                assertFalse(AppHost.texts().contains(TIP))
            }
        }
    }
}
