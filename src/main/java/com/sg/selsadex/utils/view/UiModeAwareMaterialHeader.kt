/*
 * MaterialHeader that adds a UiModeChangeListener to the display controller while attached and
 * removes it on detach. The listener is kept in the shared ObjectRef so that detach removes the
 * same instance. The finish override stops the progress, slides the circle up by the header's
 * height and returns 0.
 */
package com.sg.selsadex.utils.view

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader
import kotlin.jvm.internal.Ref
import uidisplay.UiDisplayModeController

/**
 * 自定义 MaterialHeader，用于感知 UI 模式切换
 *
 * 成员变量：
 * - onUiModeChangeListener:            UI 模式监听器，用于感知 UI 模式切换
 * - uiDisplayController:               UI 显示控制器，用于管理 UI 模式变化
 */
class UiModeAwareMaterialHeader(
    context: Context,
    private val onUiModeChangeListener: Ref.ObjectRef<UiModeChangeListener?>,
    private val uiDisplayController: UiDisplayModeController,
) : MaterialHeader(context) {

    // 结束时停止进度并将圆形视图移出可见区域
    override fun g(layout: z0.f, success: Boolean): Int {
        mProgress.stop()
        val offset = measuredHeight
        mCircleView.animate()
            .translationY(-offset.toFloat())
        mFinished = true
        return 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onUiModeChangeListener.element = UiModeChangeListener(this, uiDisplayController)
        uiDisplayController.addListener(onUiModeChangeListener.element!!)
    }

    override fun onDetachedFromWindow() {
        // Skips removal when no listener is stored in the ref.
        if (onUiModeChangeListener.element != null) {
            uiDisplayController.removeListener(onUiModeChangeListener.element!!)
        }
        super.onDetachedFromWindow()
    }

}
