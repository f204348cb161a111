/*
 * Keeps a single TTS floating player view and moves it between activities' content layouts. Each
 * attach builds a fresh view that carries over the old one's progress, title, play flag, status,
 * rotation and size mode. show builds a view and then calls attachToActivity. attachToActivity
 * adds the view to the target layout and remembers that layout; detachFromContainer and release
 * undo this. The public methods read or replace the shared mEnTtsFloatingView field, and the
 * vertical start position comes from a stored preference.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.utils.view.removeFromParent
import config.AppConfig
import config.AppConfigProvider
import o4.a_2
import logging.AppLogger as Logger2
import util.ScreenUtils
import java.lang.ref.WeakReference

class TtsFloatingViewOperator(private val context: Context) : ITtsFloatingViewOperator {

    private var mEnTtsFloatingView: TtsFloatingPlayerView? = null
    /**
     * Held weakly so the remembered layout does not keep its activity alive; detachFromContainer
     * only removes the view from this same layout.
     */
    private var mContainer: WeakReference<FrameLayout>? = null

    private val appConfig: AppConfig by lazy {
        getAppConfig()
    }

    private fun getAppConfig(): AppConfig = a_2.a(
        context,
        AppConfigProvider::class.java,
    ).appConfig()

    /**
     * If the content view is missing or is not a FrameLayout, the cast throws and the decor view
     * is used instead; the result is null when the decor view is not a FrameLayout either.
     */
    private fun getContentLayout(activity: BaseActivity): FrameLayout? {
        return try {
            activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            Logger2.error("FloatingView", e)
            activity.window?.decorView as? FrameLayout
        }
    }

    fun show(activity: BaseActivity) {
        synchronized(this) {
            mEnTtsFloatingView = createFloatingView()
            mEnTtsFloatingView?.isPlaying = false
            attachToActivity(activity)
        }
    }

    fun attachToActivity(activity: BaseActivity) {
        val layout = getContentLayout(activity)
        if (layout == null || mEnTtsFloatingView == null) {
            mContainer = WeakReference(layout)
            return
        }
        
        // The view is already in this layout, so it and its state are left as they are.
        if (mEnTtsFloatingView?.parent == layout) {
            return
        }

        if (mEnTtsFloatingView?.parent != null && mEnTtsFloatingView != null) {
            mEnTtsFloatingView?.let { it.removeFromParent() }
        }

        // Drop any floating player left in the new container
        layout.children.forEach { child ->
            if (child is TtsFloatingPlayerView) {
                child.removeFromParent()
            }
        }

        // A new view is built even when one already exists: createFloatingView copies the old
        // view's state, and the size mode is then forced back to not maximized.
        mEnTtsFloatingView = createFloatingView()
        mEnTtsFloatingView?.isMaximization = false
        layout.addView(mEnTtsFloatingView)

        if (mEnTtsFloatingView?.isAttachedToWindow == true) {
            mEnTtsFloatingView?.createComposition()
        }

        mContainer = WeakReference(layout)
    }

    fun createFloatingView(): TtsFloatingPlayerView {
        val currentProgress = mEnTtsFloatingView?.playProgress
        val currentTitle = mEnTtsFloatingView?.playTitle
        val currentIsPlaying = mEnTtsFloatingView?.isPlaying ?: false
        val currentStatus = mEnTtsFloatingView?.ttsStatus
        val currentRotation = mEnTtsFloatingView?.rotateDegree ?: 0f
        val currentIsMaximized = mEnTtsFloatingView?.isMaximization ?: false

        val view = TtsFloatingPlayerView(context)
        view.x = 0f
        // A stored 0 counts as unset. With a 2000 px screen height the view starts at y = 1000, so
        // a view saved at y 0 also restarts mid-screen.
        val savedY = appConfig.preferences().get(0, "ttsfloating_y")
        view.y = if (savedY == 0) {
            (ScreenUtils.getScreenHeight(view.context) / 2).toFloat()
        } else {
            savedY.toFloat()
        }
        
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        
        currentProgress?.let { view.playProgress = it.toFloat() }
        currentTitle?.let { view.playTitle = it }
        view.isPlaying = currentIsPlaying
        currentStatus?.let { view.updateStatus(it) }
        view.rotateDegree = currentRotation
        view.isMaximization = currentIsMaximized
        
        return view
    }

    fun recreateFloatingView() {
        mEnTtsFloatingView = createFloatingView()
    }

    /**
     * The view is removed only when this layout is the remembered container and the view is
     * attached. The reference is cleared whenever it matches, which includes a null layout when
     * the referent has been collected.
     */
    fun detachFromContainer(layout: FrameLayout?) {
        layout?.let {
            if (mEnTtsFloatingView != null && it == mContainer?.get()) {
                if (mEnTtsFloatingView?.isAttachedToWindow == true) {
                    it.removeView(mEnTtsFloatingView)
                }
            }
        }
        if (mContainer?.get() == layout) {
            mContainer = null
        }
    }

    fun getEnTtsFloatingView(): TtsFloatingPlayerView? = mEnTtsFloatingView

    fun release() {
        detachFromContainer(mContainer?.get())
        mEnTtsFloatingView = null
        mContainer = null
    }
}
