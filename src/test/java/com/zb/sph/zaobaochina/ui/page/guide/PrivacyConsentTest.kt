package com.zb.sph.zaobaochina.ui.page.guide

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Privacy consent on the launcher: on the first start (no consent stored) the check raises the
 * consent dialog, the privacy link opens the policy page over it, and once consent is stored the
 * check no longer raises it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyConsentTest {
    @Test
    fun firstStartAsksForConsentAndNotOnceGiven() = runTest {
        val context: Context = ApplicationProvider.getApplicationContext()
        ConfigStore.initialize(context)
        val config = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
        val dialogVisible = mutableStateOf(false)

        checkPrivacyPolicyAfterDelay(config, dialogVisible)
        assertTrue(dialogVisible.value)

        val stack = NavBackStack<NavKey>(AppNavRouter.Launcher)
        LegalLinkHandler({ dialogVisible.value = false }, stack, 0).invoke("隐私政策")
        assertFalse(dialogVisible.value)
        val page = stack.last() as AppNavRouter.PrivacyPolicyPageForDialog
        assertEquals("隐私政策", page.webContentType!!.title)

        config.setPrivacyPolicyGranted(true)
        checkPrivacyPolicyAfterDelay(config, dialogVisible)
        assertFalse(dialogVisible.value)
    }
}
