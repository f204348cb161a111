package com.zb.sph.zaobaochina.ui.page.home

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ViewRootForTest
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: pulling Home's first column down loads its first page again and shows what is new there beside what was. */
class ColumnPullRefreshStartTest : FromStartTest() {

    @Test
    fun pullingTheListDownShowsTheNewlyPublishedArticle() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.texts().contains("中国：高铁观察 12"))
                AppHost.backend().publishArticle("china", "中国：刚刚发布 13")
                AppHost.settle(10)
                assertFalse(AppHost.texts().contains("中国：刚刚发布 13"))

                // A finger pulls the list down from its upper part and lets go.
                val root = AppHost.views(android.view.View::class.java).first { it is ViewRootForTest }
                val x = root.width / 2f
                val y = root.height * 0.3f
                val down = SystemClock.uptimeMillis()
                fun touch(action: Int, dy: Float) =
                    MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0).also { root.dispatchTouchEvent(it) }.recycle()
                touch(MotionEvent.ACTION_DOWN, 0f)
                for (i in 1..20) {
                    touch(MotionEvent.ACTION_MOVE, i * root.height * 0.02f)
                    AppHost.settle(1)
                }
                touch(MotionEvent.ACTION_UP, root.height * 0.4f)
                AppHost.settle()

                // The new headline, and the column's older ones still listed.
                assertTrue(AppHost.texts().containsAll(listOf("中国：刚刚发布 13", "中国：高铁观察 12")))
            }
        }
    }
}
