package com.zb.sph.zaobaochina

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A first start against the backend stand-in (its own class: the app's MMKV store outlives a test in its JVM). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h720dp")
class FirstStartTest {

    @Test
    fun firstStartAsksConsentThenPlaysTheGuideIntoHomeWithTheStandInsColumns() {
        AppHost.launch().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.texts().contains("同意"))
                assertTrue(AppHost.agreeAndFinishGuide())
                assertTrue(AppHost.texts().containsAll(listOf("中国", "国际", "财经", "体育")))
            }
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppHost.startBackend()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = AppHost.stopBackend()
    }
}
