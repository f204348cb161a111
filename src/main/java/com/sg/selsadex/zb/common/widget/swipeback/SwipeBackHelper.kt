/*
 * SwipeBackHelper gives each activity a SwipeBackPage in onCreate and drops it in onDestroy. The
 * page wraps the window's callback, so every touch passes through onTouch before the views.
 * Nothing moves until configureSwipeBack(true) is called. A released drag finishes the activity
 * only after configureSwipeExit(true); otherwise the page slides back.
 */
package com.sg.selsadex.zb.common.widget.swipeback

import android.app.Activity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.Window
import java.util.WeakHashMap
import kotlin.math.abs

/** Swipe back: a drag from the left edge moves the page with the finger; let go past a third of the width, the activity finishes. */
object SwipeBackHelper {
    private val pages = WeakHashMap<Activity, SwipeBackPage>()

    @JvmStatic
    fun onCreate(activity: Activity) {
        pages[activity] = SwipeBackPage(activity)
    }

    @JvmStatic
    fun findPage(activity: Activity): SwipeBackPage? = pages[activity]

    @JvmStatic
    fun onDestroy(activity: Activity) {
        // An activity that was never registered gives null here, so nothing is released.
        pages.remove(activity)?.release()
    }
}

/** One activity's swipe-back state; it sees the window's touches ahead of the views. */
class SwipeBackPage(private val activity: Activity) {
    private val window: Window = activity.window
    /**
     * Captured once, so release puts back exactly the callback that was set before the page was
     * made.
     */
    private val original: Window.Callback = window.callback
    private val slop = ViewConfiguration.get(activity).scaledTouchSlop
    private var swipeBack = false
    private var swipeExit = false
    /**
     * Fraction of the page width, from the left edge, in which a drag may start; 1f allows a start
     * anywhere.
     */
    private var edgePercent = 0.1f
    /**
     * NaN means the current gesture may not swipe back, so its moves are ignored.
     */
    private var startX = Float.NaN
    private var startY = 0f
    private var dragging = false

    init {
        window.callback = object : Window.Callback by original {
            // While onTouch returns true, the views never receive the event.
            override fun dispatchTouchEvent(event: MotionEvent): Boolean = onTouch(event) || original.dispatchTouchEvent(event)
        }
    }

    fun configureShadow(enable: Boolean = true) {
        window.decorView.elevation = if (enable) 24f else 0f
    }

    fun configureSwipeBack(enable: Boolean = true) {
        swipeBack = enable
    }

    fun configureSwipeExit(enable: Boolean = true) {
        swipeExit = enable
    }

    fun configureFullScreenSwipe(enable: Boolean = true) {
        edgePercent = if (enable) 1f else 0.1f
    }

    internal fun release() {
        window.callback = original
    }

    private fun onTouch(event: MotionEvent): Boolean {
        val page = window.decorView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                // On a page 1080 px wide, the edge is 108 px: a down at 90 px can start a swipe,
                // one at 200 px cannot.
                startX = if (swipeBack && event.rawX <= page.width * edgePercent) event.rawX else Float.NaN
                startY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> if (!startX.isNaN()) {
                val dx = event.rawX - startX
                // With a slop of 16, a move of dx 20 and dy 5 starts a drag; a leftward or mostly
                // vertical move stays with the views.
                if (!dragging && dx > slop && dx > abs(event.rawY - startY)) {
                    dragging = true
                    // The views had the gesture so far: they get a cancel.
                    original.dispatchTouchEvent(MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL })
                }
                // Clamped at 0, so the page never moves left of its place.
                if (dragging) page.translationX = dx.coerceAtLeast(0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // On a page 1080 px wide, the activity finishes only past 360 px.
                if (swipeExit && page.translationX > page.width / 3f) activity.finish() else page.animate().translationX(0f)
                return true
            }
        }
        // True for every move of a drag, so the views do not see them.
        return dragging
    }
}
