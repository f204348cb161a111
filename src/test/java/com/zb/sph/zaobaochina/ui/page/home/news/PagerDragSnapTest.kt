/*
 * Drives a real HorizontalPager in a Robolectric activity to check two drag-settling helpers. Each
 * test builds its own three-page pager with draggedPager, which leaves it 0.85 of a page past page
 * 0. It then launches one helper in the composition's coroutine scope and waits for idle. Both
 * tests require page 1 with a zero offset fraction, which shows the pager finished moving and did
 * not just pass the halfway point.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zb.sph.zaobaochina.ui.page.article.detail.settleHorizontalDrag
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The end of a horizontal drag that a web page hands to its pager: a drag of most of a page (the
 * pager's current page has already turned, 0.15 of a page is left) settles on the next page, in
 * the home column pager and in the article pager alike.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagerDragSnapTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** A laid-out three-page pager, dragged 0.85 of a page from page 0 towards page 1. */
    private fun draggedPager(): Pair<PagerState, CoroutineScope> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // ActivityScenario.launch has to resolve ComponentActivity, which the plain Application
        // used here does not declare, so it is registered with the shadow package manager first.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // Both are assigned inside the composition, so they can only be used after the waitForIdle
        // below has let the first frame compose.
        lateinit var pager: PagerState
        lateinit var scope: CoroutineScope
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                pager = rememberPagerState { 3 }
                scope = rememberCoroutineScope()
                HorizontalPager(pager, Modifier.size(100.dp)) { Box(Modifier.fillMaxSize()) }
            }
        }
        rule.waitForIdle()
        // Page 1 with offset -0.15 sits 85 dp into the 100 dp page past page 0, leaving 15 dp to
        // go.
        scope.launch { pager.scrollToPage(1, -0.15f) }
        rule.waitForIdle()
        // This is already 1 before any helper runs, so it is the later zero-offset check that
        // shows a helper completed the snap.
        assertEquals(1, pager.currentPage)
        return pager to scope
    }

    @Test
    fun longDragInTheHomeColumnPagerSettlesOnTheNextPage() {
        val (pager, scope) = draggedPager()
        scope.launch { snapPagerToNearestPage(mutableStateOf(pager), mutableIntStateOf(0), UserIntentScrollDirection.Left) }
        rule.waitForIdle()
        assertEquals(1, pager.currentPage)
        assertEquals(0f, pager.currentPageOffsetFraction)
    }

    @Test
    fun longDragInTheArticlePagerSettlesOnTheNextPage() {
        val (pager, scope) = draggedPager()
        scope.launch { settleHorizontalDrag(pager, UserIntentScrollDirection.Left, mutableIntStateOf(0)) }
        rule.waitForIdle()
        assertEquals(1, pager.currentPage)
        assertEquals(0f, pager.currentPageOffsetFraction)
    }
}
