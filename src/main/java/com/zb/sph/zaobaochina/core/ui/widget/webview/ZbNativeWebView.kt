/*
 * A WebView that decides, gesture by gesture, whether its parent may intercept touch events.
 * onTouchEvent classifies a gesture as vertical or horizontal once it passes the touch slop and
 * switches the parent's interception to match. onOverScrolled uses that classification when the
 * content reaches a horizontal edge. Attaching and detaching both let the parent intercept again.
 * With wrap-content height enabled, touch and overscroll skip all of this and defer to WebView.
 * Every action mode it starts gets its callback wrapped, so exceptions inside the menu callbacks
 * are caught.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.WebView
import kotlin.math.abs
import logging.AppLogger

/**
 * 处理横竖滑动与父View拦截冲突的 WebView，并包装长按 ActionMode 回调
 */
open class ZbNativeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared log tag, used by this view and by ActionModeCallbackWrapper.
         */
        val TAG: String = ZbNativeWebView::class.simpleName.toString()
    }

    private var startPoint = PointF(0F, 0F)
    /**
     * Minimum distance in pixels a finger must move before a move counts as vertical or horizontal
     * scrolling.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * onTouchEvent sets these two flags together. They stay set until a later move passes the
     * slop, so onOverScrolled reads the most recent classification.
     */
    private var isVerticalScroll = false
    private var isHorizontalScroll = false
    /**
     * 1 when the finger has moved down from the start point, -1 when it has moved up, and 0 after
     * a horizontal classification.
     */
    private var verticalScrollDirection = 0
    private var applyWrapContentHeight = false

    private var onScrollChangedListener: WebViewCallbacks? = null
    private var onWebPageBodyScrollListener: WebViewCallback? = null

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 初始时允许父View拦截触摸事件
        parent.requestDisallowInterceptTouchEvent(false)
    }

    final override fun onDetachedFromWindow() {
        // 脱离Window时恢复父View拦截
        parent.requestDisallowInterceptTouchEvent(false)
        super.onDetachedFromWindow()
    }

    /**
     * 根据滑动方向及边界状态决定是否允许父View拦截
     */
    final override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (applyWrapContentHeight) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
            return
        }
        when {
            clampedY && isVerticalScroll -> {
                // Y轴方向到达边缘时不做处理
            }
            clampedX && isHorizontalScroll -> {
                // X轴方向到达边缘时，仍可横向滚动则禁止父View拦截，否则交由父View处理
                if (canScrollHorizontally(-1) || canScrollHorizontally(1)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        AppLogger.info(TAG, "onOverScrolled: scrollX=$scrollX, scrollY=$scrollY, clampedX=$clampedX, clampedY=$clampedY")
    }

    final override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * 监听滑动事件
     */
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (applyWrapContentHeight) {
            return super.onTouchEvent(event)
        }

        // A null event matches no branch and goes straight to super.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始位置
                startPoint = PointF(event.x, event.y)
                // 按下时请求父View不拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Distances are measured from the ACTION_DOWN point, not from the previous move,
                // so they grow across the whole gesture.
                val dx = abs(event.x - startPoint.x)
                val dy = abs(event.y - startPoint.y)
                // 解析滑动类型
                when {
                    // 竖直方向滑动
                    dy > touchSlop -> {
                        // Vertical is checked before horizontal, so it wins when both exceed the
                        // slop. With a slop of 8, dx=20 and dy=10 classify the gesture as
                        // vertical.
                        AppLogger.info(TAG, "竖向滚动了...")
                        // 标识当前滑动类型为竖向滑动
                        isVerticalScroll = true
                        isHorizontalScroll = false
                        verticalScrollDirection = if (event.y > startPoint.y) 1 else -1
                    }
                    // 水平方向滑动
                    dx > touchSlop -> {
                        AppLogger.info(TAG, "横向滚动了...")
                        // 标识当前滑动类型为横向滑动
                        isVerticalScroll = false
                        isHorizontalScroll = true
                        verticalScrollDirection = 0
                        // 允许父View拦截事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 滑动结束，恢复默认策略
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }

    // 包装回调，避免长按菜单回调中的异常导致崩溃
    final override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        if (callback == null) {
            return super.startActionMode(null)
        }
        // A null callback is passed on unwrapped. Otherwise the wrapper forwards every call to the
        // given callback.
        return super.startActionMode(ActionModeCallbackWrapper(callback))
    }

    /**
     * 是否开启ViewGroup自适应高度的效果
     */
    fun setApplyWrapContentHeight(used: Boolean) {
        // When true, onTouchEvent and onOverScrolled skip the parent-interception logic entirely.
        this.applyWrapContentHeight = used
    }

    fun setOnScrollChangedListener(listener: WebViewCallbacks) {
        // 目前未保存监听器
    }

    fun setOnWebPageBodyScrollListener(listener: WebViewCallback) {
        // 目前未保存监听器
    }

    final override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        if (callback == null) {
            return super.startActionMode(null, type)
        }
        // Wraps the callback the same way as the single-argument overload and passes type through
        // unchanged.
        return super.startActionMode(ActionModeCallbackWrapper(callback), type)
    }

}
