/*
 * A WebView that decides, per touch gesture, whether its parent may intercept touches, so it can
 * scroll inside a scrolling parent. On down it records the raw start point, clears the direction
 * flags and asks the parent not to intercept. The first move past the touch slop locks the gesture
 * as horizontal or vertical. onOverScrolled reads that lock when content hits an edge, and up or
 * cancel clears it. Scroll offsets are passed on to an optional listener.
 */
package com.sg.elrenix

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import logging.AppLogger as Logger
import kotlin.math.abs

class ZbWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    /**
     * 移动的开始坐标
     */
    private var startPoint = PointF(0f, 0f)

    /**
     * Distance in pixels a move must exceed before a direction is chosen.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * At most one flag is set per gesture: moves set it, onOverScrolled reads it, and down, up and
     * cancel clear it.
     */
    private var isHorizontalScroll = false
    private var isVerticalScroll = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //处理滑动事件的内容
        if (ev!=null && ev.action == MotionEvent.ACTION_DOWN) {
            //记录开始点
            isVerticalScroll = false
            isHorizontalScroll = false
            // Raw coordinates are screen-relative, so the distance does not depend on where the
            // view sits.
            startPoint.set(ev.rawX, ev.rawY)
            Logger.d(TAG,"调试web，onTouchEvent被触发")
            // 阻止父控件拦截子控件滑动事件
            requestParentDisallowIntercept(this, true)
        } else if (ev!=null && ev.action == MotionEvent.ACTION_MOVE) {
            //尚未判定滑动方向时，判断滑动方向
            if (!isHorizontalScroll && !isVerticalScroll) {
                //move点
                val moveX = abs(ev.rawX - startPoint.x)
                val moveY = abs(ev.rawY - startPoint.y)

                // With touchSlop 8, moveX 12 and moveY 5, the gesture locks as horizontal. Equal
                // distances past the slop set neither flag, so the next move tries again.
                if (moveX > touchSlop || moveY > touchSlop) {
                    if (moveX > moveY) {
                        //表示横向滑动事件触发了
                        isHorizontalScroll = true
                    } else if (moveX < moveY) {
                        //表示竖直滑动
                        isVerticalScroll = true
                    }
                }
                Logger.d(TAG,"onTouchEvent: touchSlop=$touchSlop,moveX=$moveX,moveY=$moveY");
            }

        } else if ((ev!=null && ev.action == MotionEvent.ACTION_UP) || (ev!=null && ev.action == MotionEvent.ACTION_CANCEL)) {
            //停止滑动，还原值
            if (!isHorizontalScroll && !isVerticalScroll) {
                // Only a gesture that never locked a direction releases the parent here.
                requestParentDisallowIntercept(this, false)
            }
            isVerticalScroll = false
            isHorizontalScroll = false
        }
        // 注意滑动TouchMove 事件会先经过 dispatchTouchEvent ，然后再进入onTouchEvent
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 滚动到边界时，按滑动方向决定是否交还父控件拦截事件
     */
    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // 水平滑动
        if (clampedX && isHorizontalScroll) {
            // isVerticalScroll is always false in this branch, so the parent may intercept again
            // once the horizontal edge is reached.
            requestParentDisallowIntercept(this, isVerticalScroll)
            Logger.d(TAG,"调试web，onOverScrolled(), isScrollX:$clampedX ,isScrollY:$clampedY ")
        } else if (clampedY && isVerticalScroll) {
            // isVerticalScroll is true here, so the parent is still kept from intercepting at a
            // vertical edge.
            requestParentDisallowIntercept(this, isVerticalScroll)
            Logger.d(TAG,"调试web，onOverScrolled(), isScrollX:$clampedX ,isScrollY:$clampedY ")
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        Logger.i(
            TAG, "onOverScrolled: scrollX=" + scrollX
                    + ", scrollY=" + scrollY
                    + ", clampedX=" + clampedX
                    + ", clampedY=" + clampedY
        )
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {//反复发生
        super.onScrollChanged(l, t, oldl, oldt)

        // The listener gets the new offsets only. It is skipped if none is set.
        onScrollChangedListener?.invoke(l, t)
    }

    /**
     * Holds a single listener, and each call to the setter replaces it.
     */
    private var onScrollChangedListener: ((Int, Int) -> Unit)? = null

    fun setOnScrollChangedListener(listener: (Int, Int) -> Unit) {
        this.onScrollChangedListener = listener
    }

    companion object {

        private const val TAG = "ZbWebView"

        /**
         * 请求父控件不拦截触摸事件；父控件为 SmartRefreshLayout 时跳过它，改由其父控件处理
         */
        private fun requestParentDisallowIntercept(view: View?, isDisallowIntercept: Boolean) {

            // The climb stops when the view has no ViewGroup parent.
            val parentView = view?.parent as? ViewGroup ?: return
            // The refresh layout library is built on the old support library, so it is matched by name.
            if (parentView.javaClass.name != "com.scwang.smart.refresh.layout.SmartRefreshLayout") {
                // The request goes to the first ancestor whose class name does not match. For
                // WebView → SmartRefreshLayout → X, X receives it.
                parentView.requestDisallowInterceptTouchEvent(isDisallowIntercept)
            } else {
                requestParentDisallowIntercept(parentView.parent as? View, isDisallowIntercept)
            }
        }
    }

    /**
     * Makes the protected vertical scroll range available to callers.
     */
    fun getVerticalScrollRange() = super.computeVerticalScrollRange()
}
