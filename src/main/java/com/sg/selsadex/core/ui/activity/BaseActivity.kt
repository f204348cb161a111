/*
 * Base screen behaviour that every activity in the app inherits: swipe-back edges, the floating
 * TTS player, network status views, the share sheet, a loading dialog, page timing and analytics,
 * and a fixed font scale. onCreate captures the current analytics info, builds the page timer,
 * sets up swipe-back and registers for EventBus. onResume and onPause start and stop timing and
 * refresh the TTS and network views. onDestroy undoes the registrations. Every exit, whether by
 * back press or a finish event, goes through finishActivity, which restores the analytics info
 * captured in onCreate before finishing. Subclasses opt in to features by overriding
 * shouldShowTtsFloating and isSwipeBackSupported.
 */
package com.sg.selsadex.core.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AnimRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import com.sg.brisarex.widget.swipeback.SwipeBackHelper
import com.sg.selsadex.R
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.constants.AppEnvMode
import com.sg.selsadex.core.data.extra.ShareContentType
import com.sg.selsadex.core.ui.dialog.LoadingDialog
import com.sg.selsadex.core.ui.widget.compose.DevBannerView
import com.sg.selsadex.core.ui.widget.holder.NetworkViewOperator
import com.sg.selsadex.core.ui.widget.tts.TtsFloatingPlayerView
import com.sg.selsadex.core.ui.widget.tts.TtsFloatingViewOperator
import com.sg.selsadex.ui.home.article.detail.ArticleDetailsActivity
import com.sg.selsadex.ui.home.article.news.AuthorNewsListActivity
import com.sg.selsadex.ui.home.article.news.NewsListActivity
import com.sg.selsadex.ui.home.main.HomeActivity
import com.sg.selsadex.ui.home.search.NewsSearchActivity
import com.sg.selsadex.ui.mine.bookmark.BookmarkActivity
import com.sg.selsadex.ui.mine.settings.DisplaySettingsActivity
import com.sg.selsadex.ui.share.ShareArticleFragment
import com.sg.selsadex.ui.share.ShareCallback
import com.sg.selsadex.ui.upgrade.AppUpgradeTipActivity
import com.sg.selsadex.utils.view.isTouchInView
import com.sg.elrenix.model.HybridAnalyticsParamsInfo
import config.AppConfig
import logging.AppLogger as Logger2
import env.AppEnv
import env.AppEnvDefault
import env.current
import env.currentMode
import statistics.AnalyticsTracker
import statistics.PageTracker2
import display.UiDisplayModeController
import analytics.AdAnalyticsTracker
import speech.TtsChangeEvent
import timing.PageTimingTracker
import events.ActivityFinishEvent
import coil3.network.m
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : AppCompatActivity() {

    lateinit var statisticsTracker: AnalyticsTracker
    lateinit var mNetworkViewOperator: NetworkViewOperator
    lateinit var ttsFloatingViewOperator: TtsFloatingViewOperator
    lateinit var uiDisplayModeController: UiDisplayModeController
    lateinit var appConfig: AppConfig
    lateinit var analyzeTracker: AdAnalyticsTracker
    lateinit var pageStatisticsCreator: PageTracker2
    private lateinit var pageTimingTrackHandler: PageTimingTracker
    /**
     * Analytics info captured in onCreate and handed back to pageStatisticsCreator in
     * finishActivity.
     */
    private var tempAnalyticInfo: HybridAnalyticsParamsInfo? = null

    /**
     * Whether swipe-back is wanted for this page; it is only set through setSwipeBackEnable. It is
     * combined with the per-touch flag in updateSwipeBackEdge.
     */
    private var isSwipeBackEnable: Boolean = false
    /**
     * True only between onResume and onPause; onTTSChangeEvent uses it to decide whether to show
     * the player.
     */
    private var isPageActive: Boolean = false
    private val showTTSFloating: Boolean = true
    /**
     * Stays false here, so swipe-back is off unless a subclass overrides isSwipeBackSupported.
     */
    private var isSupportSwipeBack: Boolean = false
    private var mLoadingDialog: LoadingDialog? = null
    private val pageName: String = this::class.java.simpleName
    private val backEventAnimResourceIds: Pair<Int, Int> = Pair(
        com.sg.brisarex.R.anim.slide_in_left,
        com.sg.brisarex.R.anim.slide_out_right
    )
    private val shareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * @param enable 是否可用
     */
    fun updateSwipeBackEdge(enable: Boolean) {
        // The edge becomes 0.2 only when the page has enabled swipe-back and the caller passes
        // true. For example, after setSwipeBackEnable(true), a touch on the TTS player passes
        // false and sets the edge to 0.
        try {
            if (isSwipeBackSupported()) {
                val helper = SwipeBackHelper.getCurrentPage(this) ?: throw RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first")
                helper.setSwipeEdgePercent(if (isSwipeBackEnable && enable) 0.2f else 0f)
            }
        } catch (e: Exception) {
            Logger2.log(
                "BaseActivity",
                "setSwipeEdgePercent：$e"
            )
        }
    }

    /**
     * 更新TTS播放器状态显示
     *
     * @param show 是否显示
     */
    fun updateTtsFloating(show: Boolean) {
        // Needs an injected operator and a page that allows the floating player; hiding looks up
        // the view currently attached to this activity.
        try {
            if (::ttsFloatingViewOperator.isInitialized) {
                if (shouldShowTtsFloating()) {
                    if (show) {
                        ttsFloatingViewOperator.attachFloatingView(this)
                    } else {
                        ttsFloatingViewOperator.detachFloatingView(TtsFloatingViewOperator.findFloatingView(this))

                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logError(
                "BaseActivity",
                e
            )
        }
    }

    /**
     * 刷新网络视图
     *
     * @param isConnect 指示网络是否已连接的信号
     */
    fun refreshNetworkView(isConnect: Boolean) {
        // The six listed screens get connect and disconnect callbacks, and every other screen only
        // stores the flag and shows a tip. Nothing happens before the operator is injected.
        if (::mNetworkViewOperator.isInitialized) {
            when (this) {
                is ArticleDetailsActivity,
                is HomeActivity,
                is NewsSearchActivity,
                is AuthorNewsListActivity,
                is NewsListActivity,
                is BookmarkActivity -> {
                    if (isConnect) {
                        mNetworkViewOperator.onNetworkConnected(this)
                    } else {
                        mNetworkViewOperator.onNetworkDisconnected(this)
                    }
                }

                else -> {
                    mNetworkViewOperator.setConnected(isConnect)
                    mNetworkViewOperator.showNetworkTip(this) { }
                }
            }

        }
    }

    /**
     * 展示文章分享
     *
     * @param articleId 文章ID
     * @param shareContentType 分享内容类型
     * @param callback 文章分享回调接口
     */
    fun showShareDialog(
        articleId: String?,
        shareContentType: ShareContentType,
        callback: ShareCallback?
    ) {
        // The loading dialog stays up until the share fragment reports a result, and its callback
        // dismisses it.
        showLoadingDialog()
        val fragmentManager = supportFragmentManager
        val shareArticleFragment = ShareArticleFragment().apply {
            arguments = bundleOf(
                "article_id" to articleId,
                "share_content_type" to shareContentType.value,
            )
            setOnHandleShareResultCallback { account, exception ->
                dismissLoadingDialog()
                callback?.onHandleShareResult(account, exception)
            }
        }
        val targetTag = ShareArticleFragment.getTag()
        // Any earlier share fragment with the same tag is removed synchronously first, so only one
        // instance sits over android.R.id.content.
        val oldFragment = fragmentManager.findFragmentByTag(targetTag)
        if (oldFragment != null) {
            fragmentManager.commitNow(allowStateLoss = true) {
                setReorderingAllowed(true)
                remove(oldFragment)
            }
        }
        fragmentManager.commitNow(allowStateLoss = true) {
            setReorderingAllowed(true)
            add(android.R.id.content, shareArticleFragment, targetTag)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics info must be read before the page replaces it, so that finishActivity can
        // restore it.
        tempAnalyticInfo = pageStatisticsCreator.getCurrentAnalyticsInfo()
        PageTimingTracker(context = this)
            .apply {
                setPageName(this@BaseActivity.pageName)
                setScreenClassName(this@BaseActivity::class.java.simpleName)
            }
            .let { pageTimingTrackHandler = it }
        // 设置滑动返回
        if (isSwipeBackSupported()) {
            // SwipeBackHelper.onCreate must run before getCurrentPage; otherwise the helper is
            // null and the exception below is logged.
            SwipeBackHelper.onCreate(this)
            try {
                val helper =
                    SwipeBackHelper.getCurrentPage(this) ?: throw RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first")
                helper.enableSwipeBack()
                helper.setupEdge()
                helper.setupShadow()
                helper.setupRelate()
            } catch (e: Exception) {
                Logger2.logError(
                    "BaseActivity",
                    e
                )
            }
        }
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 拦截系统返回回调,使用 OnBackPressedDispatcher 代替
        onBackPressedDispatcher.addCallback { finishActivity() }

        try {
            // 非正式环境显示环境标识
            if (AppEnv.current() == AppEnvDefault || AppEnvMode.currentMode() != AppEnvMode.PRODUCT) {
                if (this !is AppUpgradeTipActivity) {
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    (window.decorView as FrameLayout).apply {
                        val identifier = R.id.dev_banner_view_id
                        setId(identifier)
                        contentDescription = AppEnvMode.currentMode()?.name ?: ""
                        addView(DevBannerView(context = this@BaseActivity), layoutParams)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logError(
                "BaseActivity",
                e
            )
        }
    }

    // 触摸事件监听
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        try {
            // Only ACTION_DOWN is inspected. Touching the player blocks the swipe edge so its
            // drags are not taken as swipe-back, while touching elsewhere collapses the player and
            // restores the page's own edge setting.
            if (event?.action == MotionEvent.ACTION_DOWN) {
                if (::ttsFloatingViewOperator.isInitialized) {
                    val playerView: TtsFloatingPlayerView? = ttsFloatingViewOperator.getEnTtsFloatingView()
                    if (playerView != null && playerView.isTouchInView(pointerX = event.x, pointerY = event.y)) {
                        updateSwipeBackEdge(false)
                    } else {
                        // 如果在 TtsFloatingPlayerView 之外点击隐藏 TtsFloatingPlayerView
                        playerView?.setMaximization(false)
                        updateSwipeBackEdge(isSwipeBackEnable)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logError(
                "BaseActivity",
                e
            )
        }
        // The event is always passed on, even when the block above throws.
        return super.dispatchTouchEvent(event)
    }

    // 控制字体大小
    final override fun getResources(): Resources {
        // The configuration's fontScale is forced back to 1 each time resources are fetched. For
        // example, a system scale of 1.3 is reset to 1 and the resources are updated, so text
        // ignores the user's font size.
        return super.getResources().also { res ->
            try {
                if (res.configuration.fontScale != 1f) {
                    res.configuration.fontScale = 1f
                    res.updateConfiguration(res.configuration, res.displayMetrics)
                }
            } catch (e: Exception) {
                Logger2.logError(
                    "BaseActivity",
                    e
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            if (newConfig.fontScale != 1f) {
                // Reading resources calls the getResources override, which resets the scale.
                resources
            }
        } finally {
            super.onConfigurationChanged(newConfig)
            // The display mode is re-applied after every configuration change, including when the
            // font-scale check throws.
            uiDisplayModeController.applyDisplayMode(uiDisplayModeController.getDisplayMode())
        }
    }

    open fun shouldShowTtsFloating() = showTTSFloating

    open fun isSwipeBackSupported() = isSupportSwipeBack

    open fun getBackEventAnimResourceIds() = backEventAnimResourceIds



    override fun onResume() {
        // Set before super.onResume, so TTS events delivered during resume already see the page as
        // active.
        isPageActive = true
        super.onResume()
        // The "allow_show_tts" preference defaults to true. The three listed screens show the
        // player even when the preference is false.
        if (appConfig.preferenceStore
                .get(defaultValue = true, preferenceKey = "allow_show_tts") || (
                        this is HomeActivity
                            || this is DisplaySettingsActivity
                            || this is ArticleDetailsActivity
                        )
        ) {
            updateTtsFloating(true)
        }
        pageTimingTrackHandler.setPageParams(pageStatisticsCreator.createPageParams(isAutoRefresh = true))
        // Timing starts only when the config enables it, and onPause checks the same flag before
        // stopping.
        if (appConfig.isPageTimingEnabled()) {
            pageTimingTrackHandler.startTiming()
        }
        refreshNetworkView(
            isConnect = if (::mNetworkViewOperator.isInitialized) {
                mNetworkViewOperator.isNetworkConnected()
            } else {
                false
            }
        )
    }

    override fun onPause() {
        isPageActive = false
        if (appConfig.isPageTimingEnabled()) {
            pageTimingTrackHandler.stopTiming { }
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Dismissing an open dialog before destruction keeps it from outliving the activity
        // window.
        if (mLoadingDialog != null && mLoadingDialog?.isShowing == true) {
            dismissLoadingDialog()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (isSwipeBackSupported()) {
            SwipeBackHelper.onDestroy(this)
        }
        updateTtsFloating(show = false)
        super.onDestroy()
    }

    /**
     * 通知界面finish
     *
     * @param event 界面销毁事件
     */
    @Subscribe
    open fun onReceivedActivityFinishEvent(event: ActivityFinishEvent) {
        // The check matches the exact runtime class, so a subclass of an excluded class is still
        // finished.
        if (event.excludes.isNotEmpty() && event.excludes.contains(this::class.java)) {
            return
        }
        finishActivity()
    }

    // 接收 TTS 状态变化事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSChangeEvent(event: TtsChangeEvent) {
        // The player is created only for an active page that allows it and has none yet. Recreate
        // events skip this branch.
        if (isPageActive && shouldShowTtsFloating() && !event.isRecreate()) {
            val enTtsFloatingView = ttsFloatingViewOperator.getEnTtsFloatingView()
            if (enTtsFloatingView == null) {
                ttsFloatingViewOperator.show(this)
            }
        }
        // A recreate event rebuilds the player only in the activity that SphApplication reports as
        // current.
        if (equals(SphApplication.getCurrentActivity()?.get()) && event.isRecreate()) {
            ttsFloatingViewOperator.recreateFloatingView()
        }
    }

    fun isNightMode(): Boolean {
        return uiDisplayModeController.isNightMode()
    }

    /**
     * Ignored on pages that do not support swipe-back, so isSwipeBackEnable stays false there.
     */
    fun setSwipeBackEnable(enable: Boolean) {
        if (isSwipeBackSupported()) {
            isSwipeBackEnable = enable
            updateSwipeBackEdge(enable)
        }
    }

    fun showLoadingDialog(loadingText: String = getString(R.string.app_loading)) {
        // The dialog is built once and reused; later calls only update its text and show it if it
        // is hidden.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(context = this, text = loadingText)
        }
        mLoadingDialog?.run {
            setInterceptBack(isInterceptBack = false)
            setLoadingText(text = loadingText)
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * Defaults come from getBackEventAnimResourceIds, so overriding that method changes the
     * animations for every exit path.
     */
    open fun finishActivity(
        resultCode: Int? = null,
        @AnimRes enterAnim: Int = getBackEventAnimResourceIds().first,
        @AnimRes exitAnim: Int = getBackEventAnimResourceIds().second
    ) {
        pageStatisticsCreator.restoreAnalyticsInfo(tempAnalyticInfo)
        // The result is set only when a code is given, and it is set before finish.
        resultCode?.let { setResult(it) }
        finish()
        m.e(this, enterAnim, exitAnim)
    }

    fun dismissLoadingDialog(): Unit? {
        // Returns null when no dialog has ever been created.
        return mLoadingDialog?.dismissLoading()
    }
}
