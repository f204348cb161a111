package com.zb.sph.zaobaochina.search

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.test.platform.app.InstrumentationRegistry
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Deep links of the app's own schemes delivered to HostActivity (its own class: one start per class). */
class DeepLinkSearchTest : FromStartTest() {

    @Test
    fun anUnknownHostStaysOnHomeAndAKeywordLinkOpensTheSearchWithItsResults() {
        // Not closed: onNewIntent's setIntent leaves ActivityScenario waiting for the launch intent.
        AppHost.toHome().let { scenario ->
            scenario.onActivity { activity ->
                val deliver = { link: String ->
                    InstrumentationRegistry.getInstrumentation()
                        .callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    AppHost.settle()
                }
                // A host TacticalHandler has no route for: no page opens, Home stays.
                deliver("tactical://nosuchhost")
                assertTrue(AppHost.texts().containsAll(listOf("中国", "国际", "财经", "体育")))
                assertFalse(AppHost.texts().contains("返回按钮"))

                // The keyword route's data parameter: Base64 (URL-safe) of {"keyword": word}.
                val data = Base64.encodeToString("{\"keyword\":\"熊猫\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
                deliver("zaobaocn://keyword?data=$data")
                assertTrue(AppHost.texts().containsAll(listOf("中国：熊猫观察 4", "中国：熊猫观察 9")))
            }
        }
    }
}
