package com.zb.sph.zaobaochina

import org.junit.Assert.assertTrue
import org.junit.Test

/** A first start against the backend stand-in (its own class: the app's MMKV store outlives a test in its JVM). */
class FirstStartTest : FromStartTest() {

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
}
