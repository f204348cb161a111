package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A release the user turned down does not come back on the next check; a newer one does. */
class UpgradeIgnoreStartTest : FromStartTest() {

    @Test
    fun anIgnoredReleaseStaysAwayOnTheNextCheck() {
        AppHost.backend().publishVersion("9.1.0", 3)
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("V9.1.0"))
                assertTrue(AppHost.click(listOf("取消")))
                AppHost.settle(20)
                assertFalse(AppHost.texts().contains("V9.1.0"))
                assertTrue(AppHost.toMine())
                AppHost.settle()
                assertTrue(AppHost.click(listOf("检查更新")))
                AppHost.settle(30)
                assertFalse(AppHost.texts().contains("V9.1.0"))
                // A newer release than the one turned down is offered again.
                AppHost.backend().publishVersion("9.2.0", 3)
                assertTrue(AppHost.click(listOf("检查更新")))
                AppHost.settle(30)
                assertTrue(AppHost.texts().contains("V9.2.0"))
            }
        }
    }
}
