/*
 * Shows a draggable floating text-to-speech player whose Compose UI is drawn by Content from five
 * observable state fields, which updateStatus sets from each incoming TtsStatus. Button taps post
 * TtsEventMessage events on the default EventBus, so playback is controlled elsewhere and comes
 * back through updateStatus. dispatchTouchEvent drags the view by setting x and y directly and
 * tells a tap from a drag. On release it snaps the view to an edge through moveToEdge, which
 * passes the target to MoveAnimator on the main looper. Touch handling, rotation handling and
 * moveToEdge share mScreenWidth, mScreenHeight and mPortraitY, which are refreshed from the parent
 * before each snap.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import c1.Logger2
import c1.ScreenUtils
import c2.AppConfigProvider
import com.sg.selsadex.core.analytic.statistics.usecase.ClickAction
import com.sg.selsadex.utils.view.ViewUtils
import com.zb.texttospeech.data.CloseEvent
import com.zb.texttospeech.data.FinishedStatus
import com.zb.texttospeech.data.NextEvent
import com.zb.texttospeech.data.PausedStatus
import com.zb.texttospeech.data.PlayEvent
import com.zb.texttospeech.data.PlayingStatus
import com.zb.texttospeech.data.StoppedStatus
import com.zb.texttospeech.data.TouchUpEvent
import com.zb.texttospeech.data.TtsStatus
import h2.AnalyticsTracker
import h2.PageTracker2
import h3.UiDisplayModeController
import io.grpc.internal.za
import j4.TtsEventMessage
import o4.a_2
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class TtsFloatingPlayerView : AbstractComposeView {

    /**
     * Despite its name, this holds the largest x the view may take: the parent width minus the
     * view width, e.g. 1080 minus 200 gives 880, the x of the right edge.
     */
    private var mScreenWidth: Int = 0
    /**
     * Parent height; it keeps its last value while the view has no parent.
     */
    private var mScreenHeight: Int = 0

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * The last status passed to updateStatus; the play button reads it to choose the logged
     * action.
     */
    var ttsStatus: TtsStatus? = null
        private set

    /**
     * Resolved on first use rather than at construction, as are the two properties below.
     */
    private val pageStatisticsCreator: PageTracker2 by lazy {
        a_2.a(context, AppConfigProvider::class.java).getPageTracker()
    }

    private val statisticsTracker: AnalyticsTracker by lazy {
        a_2.a(context, AppConfigProvider::class.java).getStatisticsTracker()
    }

    private val uiModeController: UiDisplayModeController by lazy {
        a_2.a(context, AppConfigProvider::class.java).getUiModeController()
    }

    /**
     * 移动动画器
     */
    private var mMoveAnimator: MoveAnimator? = null

    /**
     * 按下悬浮框的时间，用于判断是否为点击
     */
    private var mLastTouchDownTime: Long = 0

    /**
     * 按住悬浮框时的坐标
     */
    private var mOriginalX = 0f
    private var mOriginalY = 0f
    /**
     * Raw screen coordinates of the press; drag offsets use these because the view's local
     * coordinates shift as the view itself moves.
     */
    private var mOriginalRawX = 0f
    private var mOriginalRawY = 0f

    /**
     * Set once a move passes the touch slop and cleared on the next press; while it is set, a
     * release does not count as a click.
     */
    private var isTouchMoving = false

    /**
     * 状态栏高度，移动时小于此高度不显示
     */
    private var mStatusBarHeight = 0

    /**
     * 靠边时是否在左边
     */
    private var isNearestLeft = true

    /**
     * 竖屏时Y，用于旋转时复位
     */
    private var mPortraitY = 0f

    /**
     * Compose state: assigning any of these recomposes Content with the new value.
     */
    var playProgress by mutableFloatStateOf(0f)
    var playTitle by mutableStateOf("")
    var isPlaying by mutableStateOf(false)
    var isMaximization by mutableStateOf(false)
    var rotateDegree by mutableFloatStateOf(0f)

    init {
        mMoveAnimator = MoveAnimator()
        mStatusBarHeight = ScreenUtils.getStatusBarHeight(context)
        isClickable = true
        if (ttsStatus is PlayingStatus) {
            isPlaying = true
            playTitle = (ttsStatus as? PlayingStatus)?.title ?: ""
        } else {
            isPlaying = false
        }
        // Keeps the composition across detach and reattach until the view tree's lifecycle is
        // destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Composable
    override fun Content() {
        // Passes the state down and wires the callbacks. Each button posts its TtsEventMessage,
        // then hands the tracker, an action and a label of page name, two colons and title to
        // za.A. The play action is PAUSE when the held status is PlayingStatus and PLAY otherwise.
        // updatePosition refreshes the bounds from the parent and snaps to the current side,
        // passing its argument as isLeftBottom.
        TtsFloatingPlayerView(
            modifier = Modifier
                .wrapContentSize(),
            playProgress = playProgress,
            playTitle = playTitle,
            isPlaying = isPlaying,
            rotateDegree = rotateDegree,
            isMaximization = isMaximization,
            uiDisplayMode = uiModeController.isNightMode(),
            onNextButtonClick = {
                EventBus.getDefault().post(TtsEventMessage(NextEvent))
                za.A(statisticsTracker, ClickAction.NEXT, pageStatisticsCreator.getPageName() + "::" + playTitle)
            },
            onPlayButtonClick = {
                EventBus.getDefault().post(TtsEventMessage(PlayEvent))
                za.A(
                    statisticsTracker,
                    when (ttsStatus) {
                        is PausedStatus -> ClickAction.PLAY
                        is PlayingStatus -> ClickAction.PAUSE
                        else -> ClickAction.PLAY
                    },
                    pageStatisticsCreator.getPageName() + "::" + playTitle,
                )
            },
            onCloseButtonClick = {
                EventBus.getDefault().post(TtsEventMessage(CloseEvent))
                za.A(
                   statisticsTracker,
                   ClickAction.CLOSE,
                   pageStatisticsCreator.getPageName() + "::" + playTitle,
                )
            },
            updatePosition = {
                val parent = parent as ViewGroup?
                mScreenWidth = parent?.width?.minus(width) ?: mScreenWidth
                mScreenHeight = parent?.height ?: mScreenHeight
                moveToEdge(
                    isLeft = isNearestLeft,
                    isLeftBottom = it,
                )
            },
            onPlayStateChanged = {
                isMaximization = it
            },
        )
    }

    /**
     * Handles the drag before children see the events; returning false for a release after a drag
     * keeps the buttons from receiving a click.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        return when (event.action) {
            // A press records where the gesture started and refreshes the bounds. It also cancels
            // any snap in progress so the animator does not fight the drag.
            MotionEvent.ACTION_DOWN -> {
                // In view coordinates; later event.x and event.y are compared with it for the
                // touch-slop test.
                startPoint = Point(event.x.toInt(), event.y.toInt())
                mOriginalX = x
                mOriginalY = y
                mOriginalRawX = event.rawX
                mOriginalRawY = event.rawY
                mLastTouchDownTime = System.currentTimeMillis()
                val parent: ViewGroup? = parent as ViewGroup?
                mScreenWidth = parent?.width?.minus(width) ?: mScreenWidth
                mScreenHeight = parent?.height ?: mScreenHeight
                mMoveAnimator?.cancel()
                isTouchMoving = false
                super.dispatchTouchEvent(event)
            }

            // A release or cancel always snaps to the left edge. mPortraitY is cleared first, so
            // the snap keeps the current y instead of restoring a saved portrait y.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                EventBus.getDefault().post(TtsEventMessage(TouchUpEvent))
                a_2.a(context, AppConfigProvider::class.java).run {
                    // Passes the current y, truncated to Int, with the key ttsfloating_y to the
                    // data store.
                    getConfigRepository().getDataStore().putInt(y.toInt(), "ttsfloating_y")
                }
                mPortraitY = 0f
                moveToEdge(
                    isLeft = true,
                    isLeftBottom = false,
                )
                // A release counts as a click only within 500 ms of the press, and only if the raw
                // pointer moved less than 10 px down and less than 10 px right. For example, a 120
                // ms tap that drifted 4 px passes through to the children.
                if (isTouchMoving) {
                    //处于移动状态时，不响应点击事件
                    false
                } else if (System.currentTimeMillis() - mLastTouchDownTime < 500 && event.rawY - mOriginalRawY < 10 && event.rawX - mOriginalRawX < 10) {
                    super.dispatchTouchEvent(event)
                } else {
                    false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                if ((!isTouchMoving && abs(startPoint.x - event.x) > touchSlop) || abs(
                        startPoint.y - event.y
                    ) > touchSlop
                ) {
                    isTouchMoving = true
                }
                // The new position is the press position plus the raw pointer offset, e.g. pressed
                // at y 300 and moved 50 px down gives 350.
                var nextY = mOriginalY + event.rawY - mOriginalRawY
                if (nextY < mStatusBarHeight) {
                    nextY = mStatusBarHeight.toFloat()
                }
                val nextX = mOriginalX + event.rawX - mOriginalRawX
                //更新浮动框位置
                if (isTouchMoving) {
                    // Also caps y so the bottom edge stays inside the parent; the view moves only
                    // after the slop is passed, so small jitter during a tap leaves it in place.
                    val toY: Float = if (nextY > mScreenHeight - height) {
                        (mScreenHeight - height).toFloat()
                    } else {
                        nextY
                    }
                    x = nextX
                    y = toY
                }
                super.dispatchTouchEvent(event)
            }

            else -> super.dispatchTouchEvent(event)
        }
    }

    /**
     * Touch-down point in view coordinates; every ACTION_DOWN replaces it before it is read.
     */
    private var startPoint: Point = Point(0, 0)

    /**
     * Snaps to x 0 or to the right-edge x. y stays put unless a portrait y was saved and
     * isLeftBottom is false; then the view returns to that y once and the saved value is cleared,
     * with 0 meaning nothing saved. The target y is clamped to the range from MARGIN_EDGE to the
     * parent height minus the view height, and the upper bound is applied last.
     */
    fun moveToEdge(
        isLeft: Boolean,
        isLeftBottom: Boolean,
    ) {
        //更新浮动框位置
        val moveDestinationX = (if (isLeft) 0 else mScreenWidth).toFloat()
        var moveDestinationY = y
        if (!isLeftBottom && mPortraitY != 0f) {
            moveDestinationY = mPortraitY
            mPortraitY = 0f
        }
        mMoveAnimator?.moveTo(
            destinationX = moveDestinationX,
            destinationY = moveDestinationY.coerceAtLeast(MARGIN_EDGE.toFloat())
                .coerceAtMost((mScreenHeight - height).toFloat())
        )
    }

    /**
     * Eases the view toward a target. Each step covers a share of the remaining gap equal to the
     * elapsed fraction of 400 ms. For example, at 100 ms the progress is 0.25, so the view covers
     * a quarter of what is left; at 400 ms the progress reaches 1 and the view lands on the
     * target.
     */
    inner class MoveAnimator : Runnable {

        /**
         * Bound to the main looper, so each step runs on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        private var destinationX = 0f

        private var destinationY = 0f

        private var startingTime: Long = 0

        fun moveTo(destinationX: Float, destinationY: Float) {
            this.destinationX = destinationX
            this.destinationY = destinationY
            // Replaces any earlier target and restarts the 400 ms clock.
            startingTime = System.currentTimeMillis()
            handler.post(this)
        }

        override fun run() {
            // Stops once the view's root has no parent, so a detached view is not moved further.
            if (rootView == null || rootView.parent == null) {
                return
            }

            val progress = ((System.currentTimeMillis() - startingTime) / 400f).coerceAtMost(1f)
            val deltaX = (destinationX - x) * progress
            val deltaY = (destinationY - y) * progress

            x += deltaX
            y += deltaY

            // Reposts itself until the full duration has passed; cancel removes any pending step.
            if (progress < 1) {
                handler.post(this)
            }
        }

        fun cancel() {
            handler.removeCallbacks(this)
        }
    }

    /**
     * Maps the status onto the Compose state. StoppedStatus resets every field and detaches the
     * view. FinishedStatus posts NextEvent only if the view was showing playback, so a finish
     * after a pause does not advance.
     */
    fun updateStatus(ttsStatus: TtsStatus) {
        this.ttsStatus = ttsStatus
        when (ttsStatus) {
            is PlayingStatus -> {
                isPlaying = true
                playTitle = ttsStatus.title ?: ""
            }

            is PausedStatus -> {
                isPlaying = false
            }

            is StoppedStatus -> {
                playTitle = ""
                isPlaying = false
                rotateDegree = 0f
                playProgress = 0f
                isMaximization = false
                ViewUtils.removeFromParent(this)
            }

            is FinishedStatus -> {
                if (isPlaying) {
                    EventBus.getDefault().post(TtsEventMessage(NextEvent))
                }
                isPlaying = false
            }

        }
        Logger2.d("TTS-Floating","render$ttsStatus")
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing to position while detached.
        if (parent == null) {
            return
        }
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Turning to landscape saves the current y. The landscape snap passes isLeftBottom true,
        // which keeps y; the later portrait snap passes false, which restores the saved y. A
        // release in landscape clears the saved y, so a dragged position wins. The snap is posted
        // to the parent so it runs after the parent has its new size.
        if (isLandscape) {
            mPortraitY = y
        }
        //旋转后复位
        (parent as ViewGroup).post { updatePosition(this, isLeftBottom = isLandscape) }
    }

    companion object {
        /**
         * Lowest y that moveToEdge allows.
         */
        const val MARGIN_EDGE = 0

        /**
         * Performs the same refresh and snap as the updatePosition callback in Content, for
         * callers that hold only the view.
         */
        fun updatePosition(view: TtsFloatingPlayerView, isLeftBottom: Boolean = false) {
            val parent = view.parent as ViewGroup?
            view.mScreenWidth = parent?.width?.minus(view.width) ?: view.mScreenWidth
            view.mScreenHeight = parent?.height ?: view.mScreenHeight
            view.moveToEdge(
                isLeft = view.isNearestLeft,
                isLeftBottom = isLeftBottom,
            )
        }

        /**
         * 如果触摸时间超过此值，则认为不是点击事件
         */
        private const val TOUCH_TIME_THRESHOLD = 500

    }
}
