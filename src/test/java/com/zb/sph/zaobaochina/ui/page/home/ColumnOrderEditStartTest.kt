package com.zb.sph.zaobaochina.ui.page.home

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: Home's column menu reorders the home column's sub-columns by drag, and Home's tabs follow. */
class ColumnOrderEditStartTest : FromStartTest() {

    private fun tabOrder() = AppHost.texts().filter { it in listOf("环球", "财经新闻", "体坛") }.distinct()

    private fun clickView(text: String) = AppHost.views(TextView::class.java).first { it.text == text }.performClick()

    @Test
    fun draggingAColumnInTheMenuChangesHomesTabOrder() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                assertEquals(listOf("环球", "财经新闻", "体坛"), tabOrder())
                // The tab row's more button (after the last tab) opens the column menu; 编辑 starts ordering.
                assertTrue(AppHost.clickAfter("体坛"))
                AppHost.settle(20)
                clickView("编辑")
                AppHost.settle(20)

                // Drag the third row (财经新闻) down past the fourth (体坛), then 完成 and close.
                val list = AppHost.views(RecyclerView::class.java).first { it.id == R.id.lvCategory }
                val row = list.getChildAt(2)
                var y = row.top + row.height / 2f
                val time = SystemClock.uptimeMillis()
                fun touch(action: Int) =
                    MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, row.width / 2f, y, 0).also { list.dispatchTouchEvent(it) }.recycle()
                touch(MotionEvent.ACTION_DOWN)
                repeat(6) {
                    y += row.height / 4f
                    touch(MotionEvent.ACTION_MOVE)
                    AppHost.settle(1)
                }
                touch(MotionEvent.ACTION_UP)
                AppHost.settle(10)
                clickView("完成")
                AppHost.settle(10)
                AppHost.views(ImageView::class.java).first { it.id == R.id.img_close }.performClick()
                AppHost.settle()
                assertEquals(listOf("环球", "体坛", "财经新闻"), tabOrder())

                // A menu over [甲, 乙 (hidden), 丙] with 丙 selected, closed at once, reports 丙's place among all three.
                var reported = -1
                val columns = arrayListOf(
                    NewsColumnInfo(code = "a", name = "甲", feed = "f/a"),
                    NewsColumnInfo(code = "b", name = "乙", feed = "f/b", hidden = 1),
                    NewsColumnInfo(code = "c", name = "丙", feed = "f/c"),
                )
                NewsColumnsMenuDialog.newInstance(columns, 2, -1).apply {
                    setCallbacks(HostCallbacks({ group, _, _ -> reported = group }, {}, {}))
                }.show((activity as FragmentActivity).supportFragmentManager, NewsColumnsMenuDialog.TAG)
                AppHost.settle(20)
                AppHost.views(ImageView::class.java).first { it.id == R.id.img_close }.performClick()
                AppHost.settle()
                assertEquals(2, reported)
            }
        }
    }
}
