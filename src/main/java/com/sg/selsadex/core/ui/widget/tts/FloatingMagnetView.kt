/*
 * A draggable floating text-to-speech player that sits over a parent layout, shows playback state
 * and progress, and reports user actions by posting TtsEvent objects to EventBus. Touches are
 * handled in dispatchTouchEvent: a drag moves the view, and on release the view is snapped to an
 * edge by the inner MoveAnimator, which steps x and y on the main-thread handler. State flows in
 * through render(), which switches the play button icon, the rotating icon animation and the
 * title, or tears down the inflated layout. showOrHideControlButtons slides the control strip in
 * or out and, once it is collapsed, shows the circular progress ring instead.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ClipDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.bumptech.glide.f_2
import com.google.firebase.b_2
import com.sg.brisarex.R as CommonR
import logging.AppLogger as AppLog
import com.sg.selsadex.R
import com.sg.selsadex.app.AppServiceKey
import com.sg.selsadex.utils.io.image.ImageLoader

import tts.TtsCloseClicked
import tts.TtsIconClicked
import tts.TtsNextClicked
import tts.TtsPlayClicked
import tts.TtsStatus
import tts.TtsStatusCompleted
import tts.TtsStatusPaused
import tts.TtsStatusPlaying
import tts.TtsStatusStopped
import tts.TtsTouchUp

import event.TtsEvent

import org.greenrobot.eventbus.EventBus

import image.ImageOptions

import locator.ServiceLocator

import binding.TtsFloatingBinding

import uimode.UiModeServiceKey

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FloatingMagnetView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    private var mTtsPlayerMaxWidth = 0
    /**
     * Position of the view and raw screen coordinates of the finger, captured on ACTION_DOWN; each
     * move adds the finger's raw offset from these to the starting position.
     */
    private var mOriginalX = 0f
    private var mOriginalY = 0f
    private var mOriginalRawX = 0f
    private var mOriginalRawY = 0f
    /**
     * Y saved when the configuration changes to landscape; moveToEdge restores it on the next
     * portrait move and then clears it, so 0 means nothing is saved.
     */
    private var mPortraitY = 0f
    private var mLastTouchDownTime: Long = 0
    private val uiDisplayModeController by lazy {
        ServiceLocator.get(context, UiModeServiceKey::class.java).uiDisplayModeController()
    }
    /**
     * Tapping the icon or ring while the controls are collapsed expands them instead of posting
     * TtsIconClicked.
     */
    private val clickListener = OnClickListener { v: View? ->
        when (v?.id) {
            R.id.btn_close -> EventBus.getDefault().post(TtsEvent(TtsCloseClicked))
            R.id.icon, R.id.progress_circular -> {
                if (mIsHideBtn) {
                    showOrHideControlButtons(true)
                } else {
                    EventBus.getDefault().post(TtsEvent(TtsIconClicked))
                }
            }

            R.id.btn_play -> EventBus.getDefault().post(TtsEvent(TtsPlayClicked))
            R.id.btn_next -> EventBus.getDefault().post(TtsEvent(TtsNextClicked))
        }
    }

    private var valueAnimator: ValueAnimator? = null

    /**
     * mScreenWidth holds the parent width minus this view's width, which is the largest x that
     * keeps the view fully visible; both values are refreshed on each ACTION_DOWN and in
     * updatePosition.
     */
    private var mScreenHeight = 0
    private var mScreenWidth = 0
    private var isNearestLeft = true
    private var mStatusBarHeight = 0
    private var mIsHideBtn = false
    private var ttsStatus: TtsStatus? = null

    private val ANIM_START = 0
    private val ANIM_PAUSE = 1
    private val ANIM_RESUME = 2
    /**
     * Starts at -1, meaning the icon rotation has never been started; showPlayState uses it to
     * choose between start() and resume(), and showPauseState only pauses when the rotation is
     * running.
     */
    private var anim_tag = -1

    private val ttsIconAnim by lazy {
        // Rotates the icon a full turn every 5 seconds, repeating indefinitely; it is lazy, so it
        // is built against whatever mBinding holds on first use.
        ObjectAnimator.ofFloat(mBinding?.icon, "rotation", 0f, 360f).apply {
            duration = 5000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART // 设置动画的重复模式
            interpolator = LinearInterpolator()
        }
    }

    private var mMoveAnimator: MoveAnimator? = null


    private var mBinding: TtsFloatingBinding? = null


    /**
     * Inflates the layout without a parent, wires every tappable child to clickListener, applies
     * the light or night background, then attaches the root as this view's only child.
     */
    init {
        mStatusBarHeight = f_2.b0(context)
        mMoveAnimator = MoveAnimator()

        isClickable = true
        val binding = TtsFloatingBinding.inflate(LayoutInflater.from(context), null, false).apply {
            listOf(btnClose, btnNext, btnPlay, icon, progressCircular).forEach {
                b_2.Q(it, clickListener)
            }
            root.maxWidth = f_2.X(context, CommonR.dimen.dp_256)
        }
        this.mBinding = binding

        if (ttsStatus is TtsStatusPlaying) {
            showPlayState()
            setTitle((ttsStatus as? TtsStatusPlaying)?.title)
        } else {
            showPauseState()
        }

        mBinding?.run {
            root?.run {
                updateBackground()
                this@FloatingMagnetView.addView(this)
            }
        }
    }

    /**
     * Returns false for a null event, so nothing is dispatched to the children.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mOriginalX = x
                mOriginalY = y
                mOriginalRawX = event.rawX
                mOriginalRawY = event.rawY
                mLastTouchDownTime = System.currentTimeMillis()

                val parent = parent as ViewGroup?
                parent?.let { mScreenWidth = it.width - width }
                parent?.let { mScreenHeight = it.height }
                // Cancels any snap animation still running so it does not fight the new drag.
                mMoveAnimator!!.stop()
            }

            MotionEvent.ACTION_MOVE -> {
                x = mOriginalX + event.rawX - mOriginalRawX
                var desY = mOriginalY + event.rawY - mOriginalRawY

                // 检查拖动 view 是否移出屏幕
                if (desY < mStatusBarHeight.toFloat()) {
                    desY = mStatusBarHeight.toFloat()
                }
                // Clamps y between the status bar height and the parent height minus the view
                // height; for example, with a status bar of 60, a parent 2000 tall and a view 200
                // tall, y stays within 60..1800.
                if (desY > (mScreenHeight - height).toFloat()) {
                    desY = (mScreenHeight - height).toFloat()
                }

                y = desY
            }

            MotionEvent.ACTION_UP -> {
                EventBus.getDefault().post(TtsEvent(TtsTouchUp))

                // Saves the final y under "ttsfloating_y" on every release, whether it was a drag
                // or a tap.
                ServiceLocator.get(context, AppServiceKey::class.java).appConfig().preferences()
                    .putInt(y.toInt(), "ttsfloating_y")

                mPortraitY = 0f

                // 处理边缘黏贴性
                moveToEdge(true, false)
                val moveX: Float = event.rawX - mOriginalRawX
                val moveY: Float = event.rawY - mOriginalRawY

                // 如果按下时间和松手时间的间隔小于TOUCH_TIME_THRESHOLD，则认为是点击事件
                if (!(System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD && abs(moveY) < 10f && abs(moveX) < 10f)) {
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Left puts x at MARGIN_EDGE; right puts x at mScreenWidth - MARGIN_EDGE, which leaves the
     * view flush with the parent's right side because mScreenWidth already excludes the view
     * width.
     */
    fun moveToEdge(isLeft: Boolean, isLandscape: Boolean) {
        val moveDistance = if (isLeft) MARGIN_EDGE.toFloat() else (mScreenWidth - MARGIN_EDGE).toFloat()

        var endY = y

        // 竖屏时，如果记录坐标不为0，恢复记录坐标
        if (!isLandscape && mPortraitY != 0f) {
            endY = mPortraitY
            mPortraitY = 0f
        }

        // Target y is clamped to 0..(mScreenHeight - height) before the animation starts.
        mMoveAnimator?.moveTo(moveDistance, min(max(0f, endY), (mScreenHeight - height).toFloat()))
    }

    private fun setImg(img: String?) {
        mBinding?.icon?.run {
            ImageLoader.load(this, img, b_2.a0(ImageOptions(), R.mipmap.ic_tts_floating_image_default))
        }
    }

    fun setProgress(progress: Int) {
        mBinding?.progressCircular?.progress = progress
        setProgressImage(progress)
    }

    /**
     * ClipDrawable levels run from 0 to 10000, so a progress of 0..100 is scaled by 100; for
     * example, 37 becomes level 3700, revealing 37% of the image.
     */
    private fun setProgressImage(progress: Int) {
        (mBinding?.imgProgress?.background as ClipDrawable?)?.level = progress * 100
    }

    /**
     * The title is also stored in tag so that expanding the controls can restore the text; focus
     * is needed for the marquee to scroll, and a limit of -1 makes it repeat forever.
     */
    private fun setTitle(title: String?) {
        mBinding?.tvTtsTitle?.run {
            tag = title
            text = title
            isSingleLine = true
            isFocusable = true
            isFocusableInTouchMode = true
            marqueeRepeatLimit = -1
            ellipsize = TextUtils.TruncateAt.MARQUEE
        }
    }

    fun render(status: TtsStatus) {
        ttsStatus = status
        when (status) {
            is TtsStatusPlaying -> {
                showPlayState()
                setTitle(status.title)
            }

            is TtsStatusPaused -> {
                showPauseState()
            }

            is TtsStatusStopped -> {
                valueAnimator?.removeAllListeners()
                mBinding?.root?.let {
                    removeView(it)
                }
                mIsHideBtn = false
                mBinding = null
                ttsIconAnim.end()
            }

            is TtsStatusCompleted -> {
                showPauseState()
                EventBus.getDefault().post(TtsEvent(TtsNextClicked))
            }

            else -> {}
        }
        AppLog.d("TTS-Floating", "render$status")
    }

    fun updateBackground() {
        val background = R.drawable.bg_tts_floating_light.takeIf { !uiDisplayModeController.isNightMode() }
            ?: R.drawable.bg_tts_floating_night
        mBinding?.imgTtsBg?.setBackgroundResource(background)
    }


    fun showPauseState() {
        mBinding?.btnPlay?.setImageResource(R.drawable.ic_tts_floating_pause)
        if (anim_tag == ANIM_START || anim_tag == ANIM_RESUME) {
            anim_tag = ANIM_PAUSE
            ttsIconAnim.pause()
        }
    }

    /**
     * Focusing the title lets its marquee scroll while playing.
     */
    fun showPlayState() {
        mBinding?.btnPlay?.setImageResource(R.drawable.ic_tts_floating_play)
        mBinding?.tvTtsTitle?.isFocusableInTouchMode = true
        mBinding?.tvTtsTitle?.requestFocus()

        if (anim_tag == -1) {
            anim_tag = ANIM_START
            ttsIconAnim.start()
        } else {
            anim_tag = ANIM_RESUME
            ttsIconAnim.resume()
        }
    }

    fun hideButtons() {
        mIsHideBtn = true
        setControlButtonsVisible(false)
    }

    /**
     * Returns early when the requested state already holds, so repeated calls do not replay the
     * slide.
     */
    fun showOrHideControlButtons(isShow: Boolean) {
        if ((isShow && !mIsHideBtn) || (!isShow && mIsHideBtn)) {
            return
        }
        mBinding?.apply {
            val resources = root.resources
            initAnim(isShow, resources)
        }
    }

    /**
     * Slides the control strip horizontally over 500 ms, from -mTtsPlayerMaxWidth to 0 when
     * showing and from 0 to -mTtsPlayerMaxWidth when hiding. The flag is updated before
     * setProgressVisible runs, so the ring appears as soon as hiding starts.
     */
    private fun TtsFloatingBinding.initAnim(
        isShow: Boolean, resources: Resources
    ) {
        if (!isShow) {
            tvTtsTitle.visibility = GONE
        }
        if (isShow) {
            imgTtsBg.visibility = VISIBLE
        }
        mIsHideBtn = !isShow
        if (mTtsPlayerMaxWidth == 0) {
            mTtsPlayerMaxWidth = resources.getDimension(CommonR.dimen.dp_256).toInt()
        }

        // The full player width is read once from dp_256 and cached for later calls.
        val mViewWidthOriginal = if (isShow) -mTtsPlayerMaxWidth else 0
        val mViewWidth = if (isShow) 0 else -mTtsPlayerMaxWidth

        if (!isShow) setProgressVisible(true)
        val animation: Animation = TranslateAnimation(
            mViewWidthOriginal.toFloat(),
            mViewWidth.toFloat(),
            0f,
            0f
        )
        animation.run {
            duration = 500
            // When showing, the controls and full width are applied right away and the title text
            // is restored from tag.
            if (isShow) {
                fillBefore = true
                mBinding?.ttsPlayController?.startAnimation(animation)
                setControlButtonsVisible(true)
                layoutParams.width = mTtsPlayerMaxWidth
                updateViewLayout(root, layoutParams)
                mBinding?.tvTtsTitle?.run {
                    visibility = VISIBLE
                    tag?.let {
                        text = it.toString()
                    }
                }
            } else {
                // When hiding, fillAfter keeps the strip off screen after the slide. Only when the
                // slide ends are the buttons hidden and the width shrunk to dp_60.
                fillAfter = true
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        setControlButtonsVisible(false)
                        layoutParams.width = resources.getDimension(CommonR.dimen.dp_60).toInt()
                        updateViewLayout(root, layoutParams)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                mBinding?.ttsPlayController?.startAnimation(animation)
            }
        }
    }

    /**
     * Buttons are disabled as well as hidden, so a collapsed strip cannot take taps on them.
     */
    fun setControlButtonsVisible(visible: Boolean) {
        mBinding?.run {
            listOf(btnClose, btnNext, btnPlay).forEach {
                it?.isEnabled = visible
            }
            listOf(btnClose, btnNext, btnPlay, imgProgress, imgTtsBg, tvTtsTitle).forEach {
                it?.visibility = if (visible) VISIBLE else GONE
            }
        }
    }

    /**
     * 操作按钮收起时才显示圆形进度条及其背景
     */
    fun setProgressVisible(visible: Boolean) {
        // The ring shows only when asked and when the controls are collapsed; otherwise it is
        // INVISIBLE, so it still keeps its layout space.
        mBinding?.progressCircular?.visibility = if (visible && mIsHideBtn) VISIBLE else INVISIBLE
        mBinding?.imgTtsCircleBg?.run {
            background = f_2.Q(
                this@FloatingMagnetView.context,
                if (visible && mIsHideBtn) R.drawable.shape_tts_circle_bg else R.drawable.shape_tts_circle_trans_bg
            )
        }
    }


    /**
     * Moves the view toward a target by re-posting itself on the main looper until 400 ms have
     * passed since moveTo.
     */
    inner class MoveAnimator : Runnable {

        private val handler: Handler = Handler(Looper.getMainLooper())
        private var startingTime: Long = 0
        private var destinationX = 0f
        private var destinationY = 0f

        fun moveTo(x: Float, y: Float) {
            destinationX = x
            destinationY = y
            startingTime = System.currentTimeMillis()
            // Each moveTo restarts the 400 ms clock; any callback already queued keeps running
            // with the new target.
            handler.post(this)
        }

        override fun run() {
            // Stops stepping once the view is no longer attached under a parent.
            if (this@FloatingMagnetView.rootView == null || this@FloatingMagnetView.rootView.parent == null) {
                return
            }
            // 使用简单的动画
            val progress: Float = min(1f, (System.currentTimeMillis() - startingTime) / 400f)
            // Each step covers a fraction of the remaining gap equal to the elapsed share of 400
            // ms. For example, at 200 ms the view jumps half of what is left, and at 400 ms or
            // later it lands exactly on the target and stops re-posting.
            val deltaX = (destinationX - x) * progress
            val deltaY = (destinationY - y) * progress
            this@FloatingMagnetView.x = this@FloatingMagnetView.x + deltaX
            this@FloatingMagnetView.y = this@FloatingMagnetView.y + deltaY
            if (progress < 1) {
                handler.post(this)
            }
        }

        fun stop() {
            handler.removeCallbacks(this)
        }

    }

    /**
     * In landscape the current y is remembered for the return to portrait. The reposition is
     * posted to the parent's message queue rather than run inline.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (parent != null) {
            val portrait: Boolean = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (portrait) {
                mPortraitY = y
            }
            (parent as ViewGroup).post { updatePosition(this, portrait) }
        }
    }

    companion object {

        /**
         * With MARGIN_EDGE at 0, snapping places the view flush against the edge.
         */
        const val MARGIN_EDGE = 0
        private const val TOUCH_TIME_THRESHOLD = 100 // 毫秒

        /**
         * Re-reads the parent size and snaps to the side recorded in isNearestLeft.
         */
        private fun updatePosition(view: FloatingMagnetView, isLandscape: Boolean) {
            view.run {
                val parent = parent as ViewGroup?
                parent?.let { mScreenWidth = it.width - width }
                parent?.let { mScreenHeight = it.height }
                moveToEdge(isNearestLeft, isLandscape)
            }
        }
    }

}
