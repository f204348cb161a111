package com.zb.sph.zaobaochina.core.ui.widget.pager

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.zb.sph.zaobaochina.core.ui.widget.webview.NestedScrollWebView
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import kotlin.math.abs

/**
 * A [NestedScrollWebView] that stays interoperable with horizontal pagers.
 *
 * 【Purpose】When a WebView lives in a pager page, swiping across the WebView should move the pager, not the webpage.
 * 【Strategy】Vertical gestures stay with the WebView. A clamped horizontal drag locks vertical scrolling, cancels the WebView,
 * and reports every user-driven pan movement to the host pager.
 */
open class PagerNestedScrollWebView(
    context: Context,
) : NestedScrollWebView(context) {

    /** Host callback. Receives each horizontal pan delta intended for the pager, in px. */
    var onHorizontalPagerScroll: ((deltaPx: Float) -> Unit)? = null

    /** Host callback. Receives the resolved pager scroll direction when the gesture ends. */
    var onHorizontalPagerScrollEnd: ((direction: UserIntentScrollDirection) -> Unit)? = null

    /** Host callback. Invoked on ACTION_UP or ACTION_CANCEL. */
    var onActionUpOrCancel: (() -> Unit)? = null

    /** Touch slop used to resolve the gesture axis. */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** Raw X from the previous MOVE, used to decide drag direction. */
    private var lastRawX = 0f

    /** Raw X captured on ACTION_DOWN, used for axis resolution. */
    private var downRawX = 0f

    /** Raw Y captured on ACTION_DOWN, used for axis resolution. */
    private var downRawY = 0f

    /** Local Y captured on ACTION_DOWN. Reused to keep child touch-slop checks anchored. */
    private var downLocalY = 0f

    /** True after the gesture resolves horizontally. */
    private var isHorizontalGesture = false

    /** True after the touch axis has been resolved from the slop threshold. */
    private var isDirectionResolved = false

    /** True after WebView scrolling reaches a horizontal clamp edge. */
    private var isClampedX = false

    /** True after the current gesture has started dispatching pager scroll. */
    private var handledHorizontalPagerScroll = false

    /** True after the WebView touch sequence has been canceled for a horizontal pager gesture. */
    private var canceledWebViewTouch = false

    /** Most recent user-intent direction. */
    private var lastIntentDirection = UserIntentScrollDirection.Unset

    /** Accumulates raw horizontal pan intent until the gesture ends. */
    private var totalPagerScrollX = 0f

    /** Clamp-edge scrollY before pager pan, preserving webpage vertical position. */
    private var lockedVerticalScrollY = Int.MIN_VALUE

    /** Whether the current touch point is inside a known horizontal scroll target. */
    private var horizontalScrollableTarget: Boolean? = null

    /** Invalidates stale async DOM probes from previous gestures. */
    private var horizontalTargetProbeToken = 0

    /** Velocity tracker used at gesture end to infer pagination direction. */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Counts only a horizontal clamp. When both axes clamp at once, as at a page corner, the pager
     * is not engaged.
     */
    final override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        isClampedX = clampedX && !clampedY
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pointer and other actions are not tracked here and go straight to the WebView.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val tracker = velocityTracker ?: VelocityTracker.obtain().also {
                    velocityTracker = it
                }
                tracker.clear()
                tracker.addMovement(event)
                downRawX = event.rawX
                downRawY = event.rawY
                downLocalY = event.y
                lastRawX = event.rawX
                isClampedX = false
                isHorizontalGesture = false
                isDirectionResolved = false
                handledHorizontalPagerScroll = false
                canceledWebViewTouch = false
                lastIntentDirection = UserIntentScrollDirection.Unset
                totalPagerScrollX = 0f
                lockedVerticalScrollY = Int.MIN_VALUE
                horizontalScrollableTarget = null
                // Each ACTION_DOWN bumps the token, so a probe result that arrives after a newer
                // gesture has started is dropped in the callback.
                val probeToken = ++horizontalTargetProbeToken
                // Stops the parent pager from intercepting, so this view decides per gesture
                // whether horizontal movement goes to the page or the pager.
                parent?.requestDisallowInterceptTouchEvent(true)
                val sampleX = event.x
                val sampleY = event.y
                // elementFromPoint takes CSS pixels, so view coordinates are divided by the zoom.
                // For example, x = 300 px at scale 2.0 probes x = 150. A non-positive scale falls
                // back to 1.
                val currentScale = scale.takeIf { it > 0f } ?: 1f
                evaluateJavascript(
                    """
                    (function() {
                      try {
                        var node = document.elementFromPoint(${sampleX / currentScale}, ${sampleY / currentScale});
                        if (!node) {
                          return "";
                        }
                        var keywordRegex =
                          /(swiper|carousel|slider|banner|gallery|tabs|marquee|track|rail|thumb|flickity|splide|glide|slick|scroll)/i;
                        while (node) {
                          var style = window.getComputedStyle(node);
                          var overflowX = style ? style.overflowX : "";
                          var className = typeof node.className === "string" ? node.className : "";
                          var id = typeof node.id === "string" ? node.id : "";
                          var dataRole = (node.getAttribute && node.getAttribute("data-role")) || "";
                          var dataType = (node.getAttribute && node.getAttribute("data-type")) || "";
                          var dataSwiper = (node.getAttribute && node.getAttribute("data-swiper")) || "";
                          var role = (node.getAttribute && node.getAttribute("role")) || "";
                          var ariaRoleDescription =
                            (node.getAttribute && node.getAttribute("aria-roledescription")) || "";
                          var touchAction = style ? style.touchAction : "";
                          var draggable = (node.getAttribute && node.getAttribute("draggable")) || "";
                          var scrollable =
                            node.scrollWidth - node.clientWidth > 2 &&
                            /auto|scroll|overlay/i.test(overflowX);
                          var likelySlider =
                            keywordRegex.test(className) ||
                            keywordRegex.test(id) ||
                            keywordRegex.test(dataRole) ||
                            keywordRegex.test(dataType) ||
                            keywordRegex.test(dataSwiper) ||
                            keywordRegex.test(role) ||
                            keywordRegex.test(ariaRoleDescription);
                          var preferPanX = /pan-x/i.test(touchAction);
                          var draggableNode = draggable === "true";
                          if (scrollable || likelySlider || preferPanX || draggableNode) {
                            return "1";
                          }
                          node = node.parentElement;
                        }
                      } catch (error) {
                        return "";
                      }
                      return "0";
                    })();
                """.trimIndent(),
                ) { value ->
                    if (probeToken != horizontalTargetProbeToken) {
                        return@evaluateJavascript
                    }
                    // evaluateJavascript delivers the result JSON-encoded, so "1" arrives as
                    // "\"1\"". An empty or unexpected result stays null, meaning unknown.
                    horizontalScrollableTarget =
                        when (value) {
                            "\"1\"" -> true
                            "\"0\"" -> false
                            else -> null
                        }
                }
                // ACTION_DOWN is always forwarded so the WebView starts its own touch sequence,
                // even if the gesture later goes to the pager.
                super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // Obtained here as well because the tracker is released on detach and might be
                // missing when a MOVE arrives.
                val tracker = velocityTracker ?: VelocityTracker.obtain().also {
                    velocityTracker = it
                }
                tracker.addMovement(event)

                val rawX = event.rawX
                val deltaX = rawX - lastRawX
                lastRawX = rawX
                val totalDeltaX = rawX - downRawX
                val totalDeltaY = event.rawY - downRawY
                // The axis is fixed once per gesture, by the first move past slop on either axis.
                // A tie resolves as vertical because the comparison is strict.
                if (!isDirectionResolved && (abs(totalDeltaX) > touchSlop || abs(totalDeltaY) > touchSlop)) {
                    isHorizontalGesture = abs(totalDeltaX) > abs(totalDeltaY)
                    isDirectionResolved = true
                }

                // The WebView scrolls first, and any vertical drift it causes is undone just
                // below.
                val handled = dispatchTouchToWebView(event)
                // While the pager owns the pan, the webpage is held at the scrollY captured when
                // delegation began.
                if ((handledHorizontalPagerScroll || isClampedX) &&
                    lockedVerticalScrollY != Int.MIN_VALUE &&
                    scrollY != lockedVerticalScrollY
                ) {
                    scrollTo(scrollX, lockedVerticalScrollY)
                }
                if (!isHorizontalGesture || deltaX == 0f) return handled

                // When the DOM probe found no horizontal scroll target under the finger,
                // hand the pan to the pager without waiting for a horizontal clamp.
                val shouldPreemptivelyDelegate =
                    horizontalScrollableTarget == false
                // A null probe result, whether pending or failed, does not delegate early. The pan
                // waits for a horizontal clamp.
                if (!isClampedX && !shouldPreemptivelyDelegate) return handled

                // Captured only on the first delegated move, so later moves cannot shift the held
                // position.
                if (lockedVerticalScrollY == Int.MIN_VALUE) {
                    lockedVerticalScrollY = scrollY
                }
                // The WebView gets exactly one cancel per gesture. After that,
                // dispatchTouchToWebView returns false without forwarding.
                if (!canceledWebViewTouch) {
                    val cancelEvent = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                    try {
                        super.onTouchEvent(cancelEvent)
                    } finally {
                        cancelEvent.recycle()
                    }
                    canceledWebViewTouch = true
                }

                handledHorizontalPagerScroll = true
                // Accumulates the opposite of finger movement. For example, moves of +30 then -10
                // px give -20, which resolves to Right at gesture end.
                totalPagerScrollX -= deltaX
                lastIntentDirection = when {
                    deltaX > 0f -> UserIntentScrollDirection.Right
                    deltaX < 0f -> UserIntentScrollDirection.Left
                    else -> lastIntentDirection
                }
                // The pager receives the negated finger delta. A 12 px drag to the right reports
                // -12.
                onHorizontalPagerScroll?.invoke(-deltaX)
                true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL, -> {
                val tracker = velocityTracker ?: VelocityTracker.obtain().also {
                    velocityTracker = it
                }
                tracker.addMovement(event)
                val wasHandledHorizontalPagerScroll = handledHorizontalPagerScroll
                if (wasHandledHorizontalPagerScroll) {
                    // Units of 1000 give velocity in px per second.
                    tracker.computeCurrentVelocity(1000)
                    // Net displacement decides the direction. Velocity is consulted only when the
                    // net pan is exactly zero, and if both are zero the last per-move direction is
                    // kept.
                    lastIntentDirection = when {
                        totalPagerScrollX > 0f -> UserIntentScrollDirection.Left
                        totalPagerScrollX < 0f -> UserIntentScrollDirection.Right
                        tracker.xVelocity > 0f -> UserIntentScrollDirection.Right
                        tracker.xVelocity < 0f -> UserIntentScrollDirection.Left
                        else -> lastIntentDirection
                    }
                    onHorizontalPagerScrollEnd?.invoke(lastIntentDirection)
                }
                onActionUpOrCancel?.invoke()
                // Returns interception rights to the parent for the next gesture.
                parent?.requestDisallowInterceptTouchEvent(false)
                tracker.clear()
                // After a pager pan the WebView has already received its cancel, so the UP is not
                // forwarded. The result is still true via the final expression.
                val handled = if (wasHandledHorizontalPagerScroll) {
                    false
                } else {
                    dispatchTouchToWebView(event)
                }
                // Resets the gesture state so a stray MOVE before the next ACTION_DOWN is not
                // treated as part of this gesture.
                downRawX = 0f
                downRawY = 0f
                downLocalY = 0f
                lastRawX = 0f
                isClampedX = false
                isHorizontalGesture = false
                isDirectionResolved = false
                handledHorizontalPagerScroll = false
                canceledWebViewTouch = false
                lastIntentDirection = UserIntentScrollDirection.Unset
                totalPagerScrollX = 0f
                lockedVerticalScrollY = Int.MIN_VALUE
                horizontalScrollableTarget = null
                wasHandledHorizontalPagerScroll || handled
            }

            else -> super.onTouchEvent(event)
        }
    }

    private fun dispatchTouchToWebView(event: MotionEvent): Boolean {
        if (canceledWebViewTouch) {
            return false
        }
        // Vertical or still-unresolved gestures pass through unchanged. Only horizontal gestures
        // get their Y pinned.
        if (!isHorizontalGesture) {
            return super.onTouchEvent(event)
        }

        // Keep the touch Y anchored at ACTION_DOWN so the page only sees horizontal movement.
        val adjusted = MotionEvent.obtain(event).apply {
            setLocation(event.x, downLocalY)
        }
        return try {
            super.onTouchEvent(adjusted)
        } finally {
            adjusted.recycle()
        }
    }

    /**
     * Releases the tracker. Touch handling obtains a new one if the view receives events again.
     */
    final override fun onDetachedFromWindow() {
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }
}
