/*
 * Base DialogFragment that can show full screen and reports how long the dialog is visible through
 * a PageTimingTracker. onCreate applies the full-screen style and builds the tracker when a
 * context is present. onResume starts timing and onPause stops it, each only when appConfig
 * reports privacy consent. onStart stretches the window for full-screen dialogs.
 * uiThemeModeController and appConfig are lateinit, so they must be assigned before isDarkTheme is
 * read or the fragment resumes.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import app.tracking2.PageTimingStartAction
import app.tracking2.PageTimingTracker

open class BaseDialogFragment: DialogFragment() {

    lateinit var uiThemeModeController: UiThemeModeController
    val isDarkTheme: Boolean get() = uiThemeModeController.getUseDarkTheme().value

    private var mLoadingDialog: DefaultLoadingDialog? = null

    lateinit var appConfig: AppGlobalConfig

    //===============================================================
    // 是否全屏模式
    //===============================================================
    private var isFullscreenDialog: Boolean = false
    /**
     * Subclasses override this to get full-screen mode. It is read in both onCreate and onStart,
     * so it should return the same value each time.
     */
    open val isFullscreen get() = isFullscreenDialog

    //===============================================================
    // 页面埋点统计
    //===============================================================
    private var pageTimingTrackHandler: PageTimingTracker? = null

    // 埋点-页面名称
    open fun getPageTimingPageName(): String =  javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run in onCreate, before the dialog is created, for the style to apply.
        if (isFullscreen) {
            setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
        }

        // Without a context the tracker stays null, which is why onResume and onPause use safe
        // calls.
        if (context != null) {
            // 创建页面停留时长埋点处理器
            val requireContext = requireContext()
            val pageTimingStatsUtils = PageTimingTracker(requireContext)
            pageTimingStatsUtils.setPageName(getPageTimingPageName())

            // 设置 screenId 值
            pageTimingStatsUtils.setScreenId(screenId = javaClass.simpleName)

            // 设置页面SectionName值
            pageTimingStatsUtils.setSectionName(sectionName = getPageTimingPageName())
            pageTimingTrackHandler = pageTimingStatsUtils
        }
    }

    /**
     * final, so a subclass cannot drop the stop step. onResume stays open, so its overrides must
     * call super to start timing.
     */
    final override fun onPause() {
        super.onPause()

        // 如果用户没有隐私授权，埋点动作啥都不执行
        if (!appConfig.isPrivacyPolicyGranted) return

        // 页面停留时长统计：结束计时
        pageTimingTrackHandler?.stopTiming()
    }

    override fun onResume() {
        super.onResume()

        // 如果用户没有隐私授权，埋点动作啥都不执行
        if (!appConfig.isPrivacyPolicyGranted) return

        // 页面停留时长统计：开始计时
        pageTimingTrackHandler?.let { it.runIfEnabled(action = PageTimingStartAction(it, 3)) }
    }

    override fun onStart() {
        super.onStart()
        if (isFullscreen) {
            dialog?.window?.apply {
                // MATCH_PARENT on both axes makes the window fill the screen. This is done in
                // onStart because the dialog window exists by then.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)      // 取消内容限制以达到全屏
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))    // 将这个window的背景透明化，防止整个DialogFragment是白色的
            }
        }
    }
}
