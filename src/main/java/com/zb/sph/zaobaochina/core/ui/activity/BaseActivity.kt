/*
 * Base activity for the app's pages. It collapses a maximized mini player when the user touches
 * outside it, and passes configuration changes on to the theme controller and the player. Back
 * presses go through the dispatcher to goBackToHistory, which finishes the page with slide
 * animations. It also keeps a single reusable loading dialog and, in debug or non-production
 * setups, adds a developer banner to the window. The injected fields give subclasses the shared
 * config, trackers and theme controller.
 */
package com.zb.sph.zaobaochina.core.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.channel.ChannelResolver
import app.channel.DebugEnvironment
import com.sg.selsadex.zb.common.R as CommonR
import com.sg.selsadex.zb.common.widget.swipeback.SwipeBackHelper
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.constants.AppEnvMode
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.DevBannerView
import app.util.overrideTransition
import javax.inject.Inject
import logging.AppLogger
import app.analytics2.StatisticsTrackerImpl
import player.PlayerHolder
import player.MiniPlayerState
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker

/**
 * 最基本的頁面物件
 */
open class BaseActivity : AppCompatActivity() {

    /** 頁面名稱 */
    private val pageName: String = this::class.java.simpleName

    /**
     * These fields are field-injected, so they are usable only after a Hilt entry-point subclass
     * has been injected; BaseActivity itself carries no entry-point annotation.
     */
    @Inject
    lateinit var appConfig: AppGlobalConfig

    @Inject
    lateinit var analyzeTracker: AnalyticsTracker


    @Inject
    lateinit var statisticsTracker: StatisticsTrackerImpl

    @Inject
    lateinit var pageStatisticsCreator: StatisticsTracker

    @Inject
    lateinit var uiThemeModeController: UiThemeModeController

    /** Activity是BackPressed or Pop回退时给入的动画资源ID。 **/
    private val backEventAnimResourceIds: Pair<Int, Int> = CommonR.anim.slide_in_left to CommonR.anim.slide_out_right

    /** 页面是否在活动状态 */
    private var isPageActive = false

    /** 是否要显示TTS的悬浮窗 */
    private val showTTSFloating = true

    /** 页面是否要支持swipeBack（滑动返回功能） */
    private var isSupportSwipeBack = false

    /** 是否启用滑动返回 */
    private var isSwipeBackEnable = false

    /** 內部擁有的加載框物件 */
    private var mLoadingDialog: DefaultLoadingDialog? = null

    /**
     * 注册intent结果的回调
     */
    val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    /**
     * A touch is consumed only when it is the ACTION_DOWN of a visible, maximized mini player
     * landing outside the player's bounds in raw screen coordinates, and that touch collapses the
     * player. Every other touch falls through to normal dispatch, as does any exception from
     * MiniPlayerState. Because the method is final, subclasses cannot skip this check.
     */
    final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        runCatching {
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                val bounds = MiniPlayerState.getMiniPlayerViewBounds()
                if (MiniPlayerState.isMiniPlayerViewVisible() && !(event.rawX in bounds.left..bounds.right && event.rawY in bounds.top..bounds.bottom)) {
                    if (MiniPlayerState.isMiniPlayerViewMaximized()) {
                        MiniPlayerState.setMiniPlayerViewMaximized(false)
                        // Returning from inside the inline runCatching leaves dispatchTouchEvent
                        // itself, so this down event never reaches the page's views.
                        return true
                    }
                }
            }
        }.onFailure { ex ->
            Log.e("MiniPlayerView", "[dispatchTouchEventForMiniPlayer]: $ex")
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            if (newConfig.fontScale != 1.0f) {
                resources
            }
        } finally {
            // Inside finally, the framework, the theme controller and the player are notified even
            // if the try block throws. A failing player update is swallowed.
            super.onConfigurationChanged(newConfig)
            uiThemeModeController.onConfigurationChanged(newConfig)
            runCatching {
                PlayerHolder.getInstance().onConfigChanged()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // support swipback 功能
        if (isSupportSwipeBack) {
            SwipeBackHelper.onCreate(this)
            //滑动返回功能初始化
            runCatching {
                val page = SwipeBackHelper.findPage(this)
                    ?: throw RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first")
                page.apply {
                    //设置是否开启阴影
                    configureShadow()
                    //设置是否可以滑动返回
                    configureSwipeBack()
                    //设置是否启用滑动退出功能
                    configureSwipeExit()
                    //设置是否是全屏滑动退出
                    configureFullScreenSwipe()
                }
            }.onFailure {
                AppLogger.d("BaseActivity", it)
            }
        }

        // 接入後退事件
        onBackPressedDispatcher.addCallback { goBackToHistory() }

        // 調試渠道或非産品模式時 加入開發橫幅
        runCatching {
            if (ChannelResolver.resolveChannel() == DebugEnvironment || AppEnvMode.parse("PRODUCT") != AppEnvMode.PRODUCT) {
                // The banner is added straight to the window's decor view, which is cast to
                // FrameLayout. If the cast or any other step fails, the page still opens and the
                // error is only logged.
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                (window.decorView as FrameLayout).apply {
                    id = R.id.dev_banner_view_id
                    contentDescription = AppEnvMode.parse("PRODUCT").name
                    addView(DevBannerView(this@BaseActivity), params)
                }
            }
        }.onFailure {
            AppLogger.d("BaseActivity", it)
        }
    }

    override fun onDestroy() {
        // A dialog that is still showing is dismissed before super.onDestroy, while the activity
        // window it belongs to still exists.
        if (mLoadingDialog?.isShowing == true) {
            hideLoadingDialog()
        }
        if (isSupportSwipeBack) {
            SwipeBackHelper.onDestroy(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        isPageActive = false
        super.onPause()
    }

    override fun onResume() {
        isPageActive = true
        super.onResume()
    }

    fun showLoadingDialog(msg: String = getString(R.string.app_loading)) {
        // One dialog is created on first use and reused after that. The constructor message
        // matters only then, because setLoadingText applies msg on every call.
        val dialog = mLoadingDialog ?: DefaultLoadingDialog(this, msg).also { mLoadingDialog = it }
        dialog.apply {
            setAllowCancelable(false)
            setLoadingText(msg)
            // Skipping show() when the dialog is already visible lets repeated calls just change
            // the text.
            if (!isShowing)
                show()
        }
    }

    /**
     * Returns null and does nothing if no dialog was ever created.
     */
    fun hideLoadingDialog() = mLoadingDialog?.dismissDialog2()

    /**
     * 後退到上一個
     */
    fun goBackToHistory() {
        // Get the as-is animation resource id.
        val (enterAnimId, exitAnimId) = backEventAnimResourceIds
        // The guard keeps a second back press from finishing an activity that is already finishing
        // or destroyed. finish comes before overrideTransition so that the slide-in-left and
        // slide-out-right pair applies to this exit.
        if (!isFinishing && !isDestroyed) try {
            finish()
            overrideTransition(enterAnimId, exitAnimId)
        } catch (t: Throwable) {
            // Only a Throwable whose message contains this text is logged and swallowed; any other
            // one is logged and rethrown to the caller.
            if (t.message?.contains("top position already set") == true) {
                AppLogger.log("BaseActivity", "Caught framework bug in goBackToHistory: ${this::class.java.simpleName}", t)
            } else {
                AppLogger.log("BaseActivity", "Rethrow the exception: $t")
                throw t
            }
        }
    }
}
