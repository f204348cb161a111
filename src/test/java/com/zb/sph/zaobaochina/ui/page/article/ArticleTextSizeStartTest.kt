package com.zb.sph.zaobaochina.ui.page.article

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import kotlin.coroutines.ContinuationInterceptor

/**
 * From the program's start: choosing a larger text size changes the size the open article's web template is given,
 * and the next start (the next test, on the first one's stored preferences) keeps it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(instrumentedPackages = ["com.zb.sph.zaobaochina.app.SphApplication"])
class ArticleTextSizeStartTest : FromStartTest() {

    @Test
    fun aLargerTextSizeGoesToTheArticleTemplate() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                val sizes = templateSizes()
                assertTrue(sizes().isNotEmpty() && sizes().all { "current:\"Standard\"" in it })

                // The reading settings' text size bar: a touch at its right end picks the largest size; then back to the article.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ReadSettings)
                AppHost.settle()
                val bar = AppHost.allNodes().first { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("font_size_level_slider") == true }
                val x = bar.boundsInWindow.right - 4f
                val y = bar.boundsInWindow.center.y
                val time = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
                }
                AppHost.settle()
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                assertTrue(sizes().any { "current:\"ExtraLarge\"" in it })
            }
        }
        // The device's storage outlives the process; Robolectric gives each test new preferences, so they are carried over.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val names = File(context.dataDir, "shared_prefs").list().orEmpty().map { it.removeSuffix(".xml") } + "mmkv.default"
        System.getProperties()[STORED] = HashMap(names.associateWith { HashMap(context.getSharedPreferences(it, Context.MODE_PRIVATE).all) })
    }

    /** The next start: the first test's preferences are on the device before the application starts. */
    @Test
    @Config(shadows = [StoredPreferences::class])
    fun theSizeIsKeptWhenTheAppStartsAgain() {
        // A new process starts Compose's main dispatcher afresh; in this JVM it still waits on the last start's frame.
        (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let {
            ReflectionHelpers.setField(it, "scheduledFrameDispatch", false)
        }
        AppHost.launch().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                assertTrue("no headline: ${AppHost.texts()}", AppHost.click(listOf("中国：高铁观察 12")))
                AppHost.settle()
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                val sizes = templateSizes()
                assertTrue(sizes().toString(), sizes().isNotEmpty() && sizes().all { "current:\"ExtraLarge\"" in it })

                // 阅读设置's preview text comes at that size.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ReadSettings)
                AppHost.settle()
                val preview = AppHost.allNodes().first { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("tv_content_description") == true }
                val layout = mutableListOf<TextLayoutResult>().also { preview.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
                assertEquals(TypographyResolver.resolve(TypographyType.Body1, TypographyScaleType.ExtraLarge).fontSize, layout.single().layoutInput.style.fontSize)
            }
        }
    }

    /** The article's templates, told they are shown (Robolectric runs no script, so the test sends the template's messages); gives the text sizes the app hands them. */
    private fun templateSizes(): () -> List<String> {
        val templates = AppHost.webViews().filter { "_zbnative" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
        AppHost.renderTemplates(templates)
        return { templates.mapNotNull { shadowOf(it).lastEvaluatedJavascript }.filter { "setWebviewFontSize" in it } }
    }

    companion object {
        /** The first start's preferences, by file, kept JVM-wide (each test's sandbox has its own classes). */
        private const val STORED = "ArticleTextSizeStartTest.stored"
    }

    /** Puts the first start's preferences back as the application starts, before its own onCreate reads them. */
    @Implements(SphApplication::class)
    class StoredPreferences : ShadowApplication() {
        @RealObject lateinit var app: SphApplication

        @Implementation
        fun onCreate() {
            @Suppress("UNCHECKED_CAST")
            (System.getProperties()[STORED] as Map<String, Map<String, Any?>>).forEach { (name, values) ->
                val editor = app.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                values.forEach { (key, value) ->
                    @Suppress("UNCHECKED_CAST")
                    when (value) {
                        is String -> editor.putString(key, value)
                        is Int -> editor.putInt(key, value)
                        is Long -> editor.putLong(key, value)
                        is Float -> editor.putFloat(key, value)
                        is Boolean -> editor.putBoolean(key, value)
                        is Set<*> -> editor.putStringSet(key, value as Set<String>)
                    }
                }
                editor.commit()
            }
            reflector(Start::class.java, app).onCreate()
        }
    }

    @ForType(SphApplication::class)
    interface Start {
        @Direct
        fun onCreate()
    }
}
