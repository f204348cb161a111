/*
 * A WebView for article pages inside a horizontal pager, which splits each touch gesture between
 * itself, a vertically scrolling parent and the pager. On ACTION_DOWN it resets per-gesture state
 * and blocks parent interception; once movement passes the touch slop it fixes the direction for
 * the rest of the gesture. A vertical gesture cancels the WebView's own touch and gives the stream
 * back to the parent. A horizontal gesture is forwarded with Y pinned until onOverScrolled reports
 * the page clamped at its horizontal edge; from then on deltas go to onHorizontalPagerScroll with
 * vertical scroll locked. ACTION_UP or CANCEL reports the end direction and resets everything.
 */
package com.zb.sph.zaobaochina.core.ui.widget.pager

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.webkit.WebView

import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection

import kotlin.math.abs

internal open class EmbeddedArticlePagerWebView(
    context: Context,
) : WebView(context) {

    /**
     * Receives the negated finger delta per move, so a finger moving left by 10 px delivers +10.
     */
    var onHorizontalPagerScroll: ((Float) -> Unit)? = null

    /**
     * Fired once at gesture end, only if the pager took over at some point during the gesture.
     */
    var onHorizontalPagerScrollEnd: ((UserIntentScrollDirection) -> Unit)? = null

    var onActionUpOrCancel: (() -> Unit)? = null

    var onTouchActiveChange: ((Boolean) -> Unit)? = null

    /**
     * Distance the finger must travel before the gesture direction is decided.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null

    private var downRawX: Float = 0f
    private var downRawY: Float = 0f
    private var downLocalY: Float = 0f
    private var lastRawX: Float = 0f
    private var isClampedX: Boolean = false
    private var isHorizontalGesture: Boolean = false
    private var isDirectionResolved: Boolean = false
    private var handledHorizontalPagerScroll: Boolean = false
    private var handedVerticalScrollToParent: Boolean = false
    private var canceledWebViewTouch: Boolean = false
    private var lastIntentDirection: UserIntentScrollDirection = UserIntentScrollDirection.Unset
    private var totalPagerScrollX: Float = 0f
    /**
     * Int.MIN_VALUE means no vertical position is locked yet.
     */
    private var lockedVerticalScrollY: Int = Int.MIN_VALUE

    final override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
    ) {
        // Counts only pure horizontal clamping; being stuck at a vertical edge too does not hand
        // the gesture to the pager.
        isClampedX = clampedX && !clampedY
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Reuses a single tracker across gestures, clearing samples left over from the
                // previous one.
                velocityTracker = (velocityTracker ?: VelocityTracker.obtain()).apply {
                    clear()
                    addMovement(event)
                }
                downRawX = event.rawX
                downRawY = event.rawY
                downLocalY = event.y
                lastRawX = event.rawX
                isClampedX = false
                isHorizontalGesture = false
                isDirectionResolved = false
                handledHorizontalPagerScroll = false
                handedVerticalScrollToParent = false
                canceledWebViewTouch = false
                lastIntentDirection = UserIntentScrollDirection.Unset
                totalPagerScrollX = 0f
                lockedVerticalScrollY = Int.MIN_VALUE
                onTouchActiveChange?.invoke(true)
                // Keeps the parent from intercepting until this view has decided the gesture's
                // direction.
                parent?.requestDisallowInterceptTouchEvent(true)
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker = (velocityTracker ?: VelocityTracker.obtain()).apply {
                    addMovement(event)
                }
                val currentRawX = event.rawX
                val deltaX = currentRawX - lastRawX
                lastRawX = currentRawX

                val totalDx = currentRawX - downRawX
                val totalDy = event.rawY - downRawY
                // Decided once per gesture, on the first move past the slop. For example, with a
                // slop of 8, totalDx 12 and totalDy 5 resolve as horizontal.
                if (!isDirectionResolved && (abs(totalDx) > touchSlop || abs(totalDy) > touchSlop)) {
                    isHorizontalGesture = abs(totalDx) > abs(totalDy)
                    isDirectionResolved = true
                    if (!isHorizontalGesture && !canceledWebViewTouch) {
                        // 手势确定为竖向滑动后，向 WebView 发送 CANCEL，并把后续事件交回外层处理。
                        handedVerticalScrollToParent = true
                        // A synthetic CANCEL makes the WebView finish its own gesture cleanly; the
                        // copy is recycled even if the call throws.
                        val cancelEvent = MotionEvent.obtain(event).apply {
                            action = MotionEvent.ACTION_CANCEL
                        }
                        try {
                            super.onTouchEvent(cancelEvent)
                        } finally {
                            cancelEvent.recycle()
                        }
                        canceledWebViewTouch = true
                        onTouchActiveChange?.invoke(false)
                        // Returning false while re-enabling interception lets the parent claim the
                        // following events.
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                }

                val forwarded = forwardTouchToWebView(event)
                // While the pager owns the gesture, any vertical drift the WebView produced is
                // undone by restoring the locked offset.
                if ((handledHorizontalPagerScroll || isClampedX) &&
                    lockedVerticalScrollY != Int.MIN_VALUE && scrollY != lockedVerticalScrollY
                ) {
                    scrollTo(scrollX, lockedVerticalScrollY)
                }
                // 横向滑动且 WebView 已到水平边界时，由外层 pager 接管
                if (isHorizontalGesture && deltaX != 0f && isClampedX) {
                    if (lockedVerticalScrollY == Int.MIN_VALUE) {
                        lockedVerticalScrollY = scrollY
                    }
                    if (canceledWebViewTouch.not()) {
                        val cancelEvent = MotionEvent.obtain(event).apply {
                            action = MotionEvent.ACTION_CANCEL
                        }
                        try {
                            super.onTouchEvent(cancelEvent)
                        } finally {
                            cancelEvent.recycle()
                        }
                        canceledWebViewTouch = true
                    }
                    handledHorizontalPagerScroll = true
                    // A finger moving right by 10 px gives deltaX 10, delta -10, totalPagerScrollX
                    // -10 and direction Right.
                    val delta = -deltaX
                    totalPagerScrollX += delta
                    lastIntentDirection = when {
                        deltaX > 0f -> UserIntentScrollDirection.Right
                        deltaX < 0f -> UserIntentScrollDirection.Left
                        else -> lastIntentDirection
                    }
                    onHorizontalPagerScroll?.invoke(delta)
                    return true
                }

                return forwarded
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker = (velocityTracker ?: VelocityTracker.obtain()).apply {
                    addMovement(event)
                }
                // Captured before the reset below clears the flag.
                val wasHandledHorizontalPagerScroll = handledHorizontalPagerScroll
                if (wasHandledHorizontalPagerScroll) {
                    // Velocity in pixels per second, used only when net pager movement is zero.
                    velocityTracker?.computeCurrentVelocity(1000)
                    onHorizontalPagerScrollEnd?.invoke(
                        when {
                            // Direction priority is the sign of the net pager scroll, then the
                            // sign of the velocity, then the last per-move direction. For example,
                            // a total of +30 reports Left.
                            totalPagerScrollX != 0f -> {
                                // totalPagerScrollX > 0：手指累计向左移动 → Left
                                // totalPagerScrollX < 0：手指累计向右移动 → Right
                                if (totalPagerScrollX > 0f) UserIntentScrollDirection.Left
                                else UserIntentScrollDirection.Right
                            }

                            velocityTracker?.xVelocity?.let { it > 0f } == true -> UserIntentScrollDirection.Right
                            velocityTracker?.xVelocity?.let { it < 0f } == true -> UserIntentScrollDirection.Left
                            else -> lastIntentDirection
                        }
                    )
                }
                onActionUpOrCancel?.invoke()
                onTouchActiveChange?.invoke(false)
                parent?.requestDisallowInterceptTouchEvent(false)
                velocityTracker?.clear()
                // The WebView never receives the UP of a gesture the pager handled; otherwise
                // forwarding returns false if its touch was already cancelled.
                val endHandled = if (wasHandledHorizontalPagerScroll) {
                    false
                } else {
                    forwardTouchToWebView(event)
                }
                // Restores the same defaults that ACTION_DOWN sets, so stale state cannot leak
                // into a gesture that begins without a DOWN.
                downRawX = 0f
                downRawY = 0f
                downLocalY = 0f
                lastRawX = 0f
                isClampedX = false
                isHorizontalGesture = false
                isDirectionResolved = false
                handledHorizontalPagerScroll = false
                handedVerticalScrollToParent = false
                canceledWebViewTouch = false
                lastIntentDirection = UserIntentScrollDirection.Unset
                totalPagerScrollX = 0f
                lockedVerticalScrollY = Int.MIN_VALUE
                return wasHandledHorizontalPagerScroll || endHandled
            }
        }

        // Other actions, such as extra pointers, go straight to WebView handling.
        return super.onTouchEvent(event)
    }

    /**
     * Reports touch as inactive in case detachment interrupts a gesture; the tracker is released
     * here and obtained again on the next touch.
     */
    final override fun onDetachedFromWindow() {
        onTouchActiveChange?.invoke(false)
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

    /**
     * Once the WebView's touch is cancelled, nothing more reaches it. For horizontal gestures each
     * event is copied with Y pinned to the down position, so the page sees only horizontal motion.
     */
    fun forwardTouchToWebView(event: MotionEvent): Boolean {
        if (canceledWebViewTouch) return false
        return if (isHorizontalGesture) {
            val sanitizedEvent = MotionEvent.obtain(event).apply {
                setLocation(event.x, downLocalY)
            }
            try {
                super.onTouchEvent(sanitizedEvent)
            } finally {
                sanitizedEvent.recycle()
            }
        } else {
            super.onTouchEvent(event)
        }
    }
}
