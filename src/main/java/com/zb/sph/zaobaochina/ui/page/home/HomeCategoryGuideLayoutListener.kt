/*
 * A one-shot layout listener for the column menu dialog that shows a user guide. Once the panel
 * has been laid out, it reads the size and window position of the dialog's order button and the
 * title bar height. It then adds a full-size guide view over the dialog's root layout, passing the
 * column list to it. The guide appears only when the app config flag read under
 * "app_category_user_guide_shown" is false, and a missing flag counts as false.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeCategoryUserGuideView
import binding.CategoryPanelBinding
import logging.AppLogger

/**
 * 栏目首页的用户操作指引。
 * - 1.全局监听首页管理栏目（编辑）的【编辑】按钮的信息和位置。
 * - 2.显示用户操作指引。
 */
internal class HomeCategoryGuideLayoutListener(
    private val binding: CategoryPanelBinding,
    private val dialog: NewsColumnsMenuDialog
) : ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        private const val TAG = "HomeCategoryUserGuideView"
    }

    override fun onGlobalLayout() {
        // The listener removes itself first so the rest runs once. Otherwise every later layout
        // pass, including the one caused by adding the guide view, would add another overlay.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val guideTargetView: View = dialog.binding.tvOrder
        val rootLayout: ConstraintLayout = dialog.binding.rootLayout
        val titleBarHeight = dialog.binding.titleBar.height
        // A null column list becomes an empty list, so the guide still receives a non-null list.
        val newsCategories = dialog.newsCategories ?: ArrayList()

        //定义点击穿透的目标。
        val touchPassThoughTargets = arrayOf<View>(
            dialog.binding.imgClose
        )

        //引导未展示过时才显示。
        val startedFlag =
            DeepLinkHelper.getAppGlobalConfig(rootLayout.context).config.get(false, "app_category_user_guide_shown")
        if (!startedFlag) {
            // 获取目标视图的大小
            val size = Size(guideTargetView.measuredWidth, guideTargetView.measuredHeight)
            //获取目标视图在窗口中的位置
            val location = IntArray(2)
            // The location array receives x at index 0 and y at index 1, both in window
            // coordinates.
            guideTargetView.getLocationInWindow(location)
            //动态添加引导视图
            val guideView = HomeCategoryUserGuideView(rootLayout.context).apply {
                //设置用户操作指引的参数。
                // The guide's editable switch taps the edit button, which toggles the edit mode.
                onHomeCategoryEditable = ClickHandler(dialog, 0)
                //设置用户操作指引的点击穿透的目标。
                HomeCategoryUserGuideView.setTouchPassthroughViews(this, touchPassThoughTargets)
                // The guide uses these values to place its highlight over the order button below
                // the title bar.
                setBaseTargetProperties(location, size, titleBarHeight, newsCategories)
            }

            //添加到宿主视图
            rootLayout.addView(
                guideView,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            AppLogger.e(TAG, "【首页】用户引导指示已经展示！")
        }
    }
}
