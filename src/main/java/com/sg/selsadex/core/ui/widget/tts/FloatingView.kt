/*
 * Keeps one floating view and moves it between activities' content layouts. show creates the view
 * once, under a lock, at x 0 and a stored y, then attaches it. attachToActivity moves it into the
 * current activity's content FrameLayout and records that layout through a weak reference, so the
 * reference does not keep the layout alive. removeFromContainer and reset undo the attachment, and
 * reset also drops the view so that the next show builds a new one.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bumptech.glide.f_2
import logging.AppLogger as AppLog
import com.sg.selsadex.app.AppEntryPoint

import java.lang.ref.WeakReference

import di.EntryPointAccessor

class FloatingView(private val context: Context) : IFloatingView {
    private val appConfig by lazy { EntryPointAccessor.get(context, AppEntryPoint::class.java).appConfig() }
    private var enFloatingView: FloatingMagnetView? = null

    private var container: WeakReference<FrameLayout?>? = null

    val floatingView: FloatingMagnetView?
        get() = enFloatingView


    /**
     * show the floating view
     *
     * @param activity current activity.
     */
    fun show(activity: Activity?) {
        synchronized(this) {
            if (enFloatingView == null) {
                val floatingMagnetView =
                    FloatingMagnetView(context)
                floatingMagnetView.x = 0f
                // A stored y of 0 falls back to half of heightPixels from f_2.Z; any other value
                // is used directly as the y position.
                val floatingY = if ((appConfig.preferences().get(0, "ttsfloating_y") as Number).toInt() == 0) {
                    f_2.Z(floatingMagnetView.context).heightPixels / 2
                } else {
                    (appConfig.preferences().get(0, "ttsfloating_y") as Number).toInt()
                }
                floatingMagnetView.y = floatingY.toFloat()
                floatingMagnetView.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                enFloatingView = floatingMagnetView
                attachToActivity(activity)
            }
        }
    }


    /**
     * Attaches the floating view to the content layout of the activity
     */
    fun attachToActivity(activity: Activity?) {
        val nextContainer = findContentLayout(activity)

        val floatingView = enFloatingView
        if (nextContainer == null || floatingView == null) {
            // 无界面或 view 创建失败时，挂载一个空 Container，
            // 每次显示时重走此方法尝试获取界面
            container = WeakReference(nextContainer)
        } else {
            // 已经初始化完毕
            if (floatingView.parent != nextContainer) {
                // A view may have only one parent, so it is removed from its old container and
                // told it was detached before addView.
                if (null != floatingView.parent) {
                    (floatingView.parent as? ViewGroup)?.removeView(this.enFloatingView)
                    floatingView.onDetached()
                }
                nextContainer.addView(floatingView)
                container = WeakReference(nextContainer)
            }
        }

        // update runs whether or not the view was moved.
        enFloatingView?.update()
    }


    /**
     * Removes the floating view from the container layout
     *
     * @param frameLayout Container layout instance
     */
    fun removeFromContainer(frameLayout: FrameLayout?) {
        val floatingView = enFloatingView

        if (floatingView != null && frameLayout != null) {
            if (floatingView.isAttachedToWindow) {
                frameLayout.removeView(floatingView)
            }
        }

        // This also matches when both are null, so a null argument clears a reference to an empty
        // container.
        if (container?.get() == frameLayout) {
            container = null
        }
    }


    /**
     * Wipe off all data
     */
    fun reset() {
        val activity = container?.get()
        removeFromContainer(activity)
        // With enFloatingView null, the next show creates and positions a fresh view.
        enFloatingView = null
        container = null
    }

    fun dismiss() {
        // This only refreshes the view; it stays in its container and both references are kept.
        enFloatingView?.update()
    }

    /**
     * Find the layout of the current page
     */
    fun findContentLayout(activity: Activity?): FrameLayout? {
        if (activity == null) return null
        return try {
            // A missing content view, or one that is not a FrameLayout, throws; the exception is
            // logged and turned into null.
            activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            AppLog.error("FloatingView", e)
            null
        }
    }
}
