/*
 * Checks that applyThemeColors injects night colours as JavaScript only for the page whose name is
 * the privacy policy string, read from resources so it matches the app's text. Robolectric's
 * WebView shadow keeps the last evaluated script, which each test inspects.
 */
package app.browser

import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.zb.sph.zaobaochina.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Web pages job: a policy page opened in the web page takes the app's night colours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewJsHelperTest {

    @Test
    fun policyPageIsRecolouredForTheNightTheme() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val webView = WebView(context)

        // Both tests pass the same two flags, so only the page name differs between them.
        WebViewJsHelper.applyThemeColors(
            webView, context.getString(R.string.home_mine_page_privacy_policy), false, true
        )

        val script = shadowOf(webView).lastEvaluatedJavascript
        // background_primary_night #FF121212 and text_primary_night #FFE6E6E6, as CSS #RRGGBBAA
        assertTrue(script, script.contains("background-color: #121212FF"))
        assertTrue(script, script.contains("color: #E6E6E6FF"))
    }

    @Test
    fun otherPagesAreLeftAlone() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val webView = WebView(context)

        WebViewJsHelper.applyThemeColors(webView, "Some article", false, true)

        // orEmpty covers the case where no script was evaluated at all, which also passes.
        assertFalse(shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("background-color"))
    }
}
