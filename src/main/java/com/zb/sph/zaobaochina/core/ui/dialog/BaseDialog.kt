/*
 * Base for plain Dialogs that lays out the window in onStart from overridable width, height,
 * gravity and animation hooks, and times how long the dialog is shown. onCreate builds the
 * PageTimingTracker and makes the window background transparent. onStart, which must follow it,
 * makes the window edge-to-edge and then starts timing; onStop stops it. Both timing steps run
 * only when appConfig reports privacy consent, and appConfig is resolved lazily the first time
 * onStart reads it.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zb.sph.zaobaochina.app.ProviderFunction
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import app.tracking2.PageTimingStartAction
import app.tracking2.PageTimingTracker

abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    //===============================================================
    // 弹窗宽高，重力属性值
    //===============================================================
    abstract fun getDialogWidth(): Int

    /**
     * Subclasses override these hooks. onStart reads each one on every start, so a changed value
     * shows on the next onStart.
     */
    open fun getDialogHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    open fun getDialogGravity() = Gravity.CENTER

    open fun getDialogAnimationStyleId() = 0

    //===============================================================
    // 页面埋点统计
    //===============================================================
    protected lateinit var pageTimingTrackHandler: PageTimingTracker

    // 埋点-页面区域
    open fun getPageTimingSectionName(): String? = null

    // 埋点-页面名称
    open fun getPageTimingPageName(): String = javaClass.simpleName

    // 全局配置
    @Suppress("UNCHECKED_CAST")
    private val appConfig: AppGlobalConfig by lazy(ProviderFunction(context, 2) as () -> AppGlobalConfig)

    /**
     * Must run before onStart, because onStart and onStop use the lateinit pageTimingTrackHandler
     * set here. A null section name is passed on as an empty string through orEmpty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 创建页面停留时长埋点处理器
        pageTimingTrackHandler = PageTimingTracker(context)

        // 设置页面名称
        pageTimingTrackHandler.setPageName(getPageTimingPageName())

        // 设置 screenId 值
        pageTimingTrackHandler.setScreenId(screenId = javaClass.simpleName)

        // 设置页面SectionName值
        pageTimingTrackHandler.setSectionName(sectionName = getPageTimingSectionName().orEmpty())

        // 设置 window 背景透明
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    /**
     * final, so subclasses cannot skip the layout or the timing start; they customise it only
     * through the getDialog* hooks.
     */
    final override fun onStart() {
        super.onStart()

        /**
         * 设置沉浸式状态栏
         */
        if (window != null) {
            /** 将 window 借助 WindowCompat 设置沉浸式状态栏 */
            window?.setStatusBarColor(Color.TRANSPARENT)
            // With decor fitting turned off, content draws under the status and navigation bars,
            // so subclass layouts must handle insets themselves.
            WindowCompat.setDecorFitsSystemWindows(window!!, false)

            WindowInsetsControllerCompat(
                window!!,
                window!!.decorView
            ).apply {
                // 显示 DisplayCutout（如刘海屏）
                show(WindowInsetsCompat.Type.displayCutout())
                // 显示导航栏
                show(WindowInsetsCompat.Type.navigationBars())
            }
        }

        window?.apply {
            //==========================================
            // 设置浮层的宽高和位置
            //==========================================
            attributes?.apply {
                // 设置纯粹的沉浸状态(刘海屏和小白条)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // SHORT_EDGES exists only from API 28 (P), hence the version check; it lets
                    // the window extend into the cutout on short edges.
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                // 对话框的宽度
                width = getDialogWidth()
                // 对话框的高度
                height = getDialogHeight()
                // 显示位置
                gravity = getDialogGravity()
                // 入场动画
                windowAnimations = getDialogAnimationStyleId()
            }.also {
                // The params read from attributes are edited in place, and setAttributes applies
                // them to the window.
                window?.setAttributes(it)
            }
            // 动画样式
            setWindowAnimations(getDialogAnimationStyleId())
        }

        // 如果用户没有隐私授权，埋点动作啥都不执行
        if (!appConfig.isPrivacyPolicyGranted) return

        // 页面停留时长统计：开始计时
        pageTimingTrackHandler.runIfEnabled(action = PageTimingStartAction(pageTimingTrackHandler, 3))
    }


    /**
     * Mirrors the consent check in onStart, so timing is stopped under the same condition it was
     * started.
     */
    final override fun onStop() {
        super.onStop()

        // 如果用户没有隐私授权，埋点动作啥都不执行
        if (!appConfig.isPrivacyPolicyGranted) return

        // 页面停留时长统计：结束计时
        pageTimingTrackHandler.stopTiming()
    }


}
