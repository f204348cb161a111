/*
 * Renders the reading settings page body on its own, in a bare ComponentActivity under a plain
 * Application. It looks for two strings by their resource ids, so the check follows the resources
 * rather than fixed text. The page is wrapped in the same typography scale provider the navigation
 * host gives every page, with Standard selected.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.sp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.R
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The reading settings page shows the subtitle and the preview text under the text-size bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadSettingsPreviewTest {
    /**
     * An empty rule launches nothing; it finds the composition that the scenario's activity sets
     * up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun registerHostActivity() {
        // ActivityScenario launches by intent, so ComponentActivity must resolve through the
        // package manager. addActivityIfNotPresent adds it only when it is missing.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    @Test
    fun previewTextShowsUnderTheSizeBar() {
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // The scale the app's navigation host provides to every page.
            it.setContent { CompositionLocalProvider(LocalTypographyScaleType provides TypographyScaleType.Standard) {
                PageInnerContentView(
                    modifier = Modifier.fillMaxSize(),
                    selectedIndex = TypographyScaleType.entries.indexOf(TypographyScaleType.Standard),
                    stateId = 16.sp,
                    onItemClick = {},
                )
            } }
        }
        compose.onNodeWithText(app.getString(R.string.read_settings_page_sub_title)).assertExists()
        compose.onNodeWithText(app.getString(R.string.read_settings_page_preview_content)).assertExists()
    }
}
