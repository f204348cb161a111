/*
 * A full-screen overlay that teaches channel management in stages, dimming the screen except for a
 * rounded window that the hugcv cover view cuts out. setBaseTargetProperties must run first: it
 * records the window rectangle, fills the sample channel titles, aligns the order icon, wires both
 * buttons and starts the first hand animation. Taps on the overlay or the top button go through
 * advanceGuide, which moves from the start state to the drag step, then to the done step, then
 * saves a shown flag, turns dragging off through onHomeCategoryEditable and removes the overlay.
 * tagFirstKnown and tagThirdKnown carry this progress and are only ever set to true.
 * dispatchTouchEvent lets some touches fall through to views below.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import binding.UserGuideBinding
import com.google.android.material.button.MaterialButton
import com.sg.selsadex.zb.common.R.dimen
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

/**
 * 頻道管理教學引導功能子頁
 *
 * 有三個步驟分別為:
 * 1.新聞頻道列點進頻道管理提示
 * 2.頻道管理頁面上提示移動頻道
 * 3.頻道管理頁面上提示完成
 *
 */
class HomeCategoryUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Used only to write the persistent "app_category_user_guide_shown" flag when the guide
     * finishes.
     */
    private val appConfig: AppGlobalConfig
    // 第一步驟是否已顯示過
    private var tagFirstKnown: Boolean = false

    // 完成步驟是否已顯示過
    private var tagThirdKnown: Boolean = false

    // 指引畫面透明區域的left、top起始點與right、bottom終點
    var windowXOffset: Float = 0f
    var windowYOffset: Float = 0f
    /**
     * All four are written once by setBaseTargetProperties and read back by showDoneStep, which
     * redraws that same first window; windowWidth and windowHeight hold the right and bottom
     * edges, not sizes.
     */
    var windowWidth: Float = 0f
    var windowHeight: Float = 0f

    // 設定已點選過的item頻道名稱
    var title1Text: String = ""
    /**
     * Filled from items[2] and items[3] only when the list has at least four entries; otherwise
     * they stay empty and the text views keep the layout's own text.
     */
    var title2Text: String = ""

    // 設置頻道管理拖曳功能是否可以拖曳
    var onHomeCategoryEditable: ((Boolean) -> Unit) = {}

    // 頻道管理拖曳功能的上方高度，用於框出頻道item的位置
    private var middlePaddingTop: Int = 0

    // 可讓點擊事件穿透的view
    private var touchPassthroughViews: Array<View> = emptyArray()

    /**
     * Assigned once in init, which throws if any view is missing, so after construction it is
     * non-null; every use still goes through null-safe calls.
     */
    private var _binding: UserGuideBinding? = null
    private val mBinding get() = _binding

    init {
        appConfig = AppGlobalConfig.getAppGlobalConfig(context)
        // Inflated with attachToRoot false so the root can be added below with explicit
        // MATCH_PARENT params.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_home_category_user_guide, this, false)
        // 逐一取得佈局中的子view，缺少任一個時拋出例外
        var missingId = R.id.btn_middle_know
        val binding = run bind@{
            val btnMiddleKnow = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@bind null
            missingId = R.id.btn_open1
            val btnOpen1 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.btn_open2
            val btnOpen2 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.btn_top_know
            val btnTopKnow = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@bind null
            missingId = R.id.category_divider
            val categoryDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            missingId = R.id.category_divider2
            val categoryDivider2 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            missingId = R.id.hugcv
            val hugcv = ViewBindings.findChildViewById<UserGuideCoverView>(view, missingId) ?: return@bind null
            missingId = R.id.img_middle_hand
            val imgMiddleHand = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.img_middle_pop
            val imgMiddlePop = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.img_middle_tip
            val imgMiddleTip = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.img_move
            val imgMove = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.img_move2
            val imgMove2 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.img_order
            val imgOrder = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.img_tip
            val imgTip = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.img_top_hand
            val imgTopHand = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.img_top_pop
            val imgTopPop = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.middle_area
            val middleArea = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.middle_layout_1
            val middleLayout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.middle_layout_2
            val middleLayout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.middle_point_area
            val middlePointArea = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.top_area
            val topArea = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.tv_title1
            val tvTitle1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.tv_title2
            val tvTitle2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.tv_top_title
            val tvTopTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            // The layout's root must be a ConstraintLayout, or this cast throws.
            UserGuideBinding(
                view as ConstraintLayout,
                btnMiddleKnow, btnOpen1, btnOpen2, btnTopKnow, categoryDivider,
                categoryDivider2, hugcv, imgMiddleHand, imgMiddlePop, imgMiddleTip,
                imgMove, imgMove2, imgOrder, imgTip, imgTopHand,
                imgTopPop, middleArea, middleLayout1, middleLayout2,
                middlePointArea, topArea, tvTitle1, tvTitle2,
                tvTopTitle
            )
        }
        if (binding == null) {
            // Turns the numeric ID into its resource name so the error names the missing view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        _binding = binding
        this.addView(mBinding?.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Skipped in the layout editor preview, so the theme controller is only queried at
        // runtime.
        if (!isInEditMode) {
            //設置引導頁的顯色顏色
            val isDarkTheme: Boolean = UiThemeModeController.getUiThemeModeController(context).getUseDarkTheme().value
            applyTheme(isDarkTheme)
        }
        //設置引導頁部分的點選事件
        this.setOnClickListener {
            // A tap anywhere on the overlay advances the guide just like the top button.
            advanceGuide()
        }
    }

    /**
     * 拖曳功能教學頁面設置
     *
     * [location] 拖曳頁面的第一行位置起始點、[size]拖曳頁面的第一行大小
     * [topPadding]拖曳頁面上方高度提供撐出框選使用
     * [items]拖曳頁面已選的頻道列表，取第三、四個item名稱
     *
     */
    fun setBaseTargetProperties(location: IntArray, size: Size, topPadding: Int, items: ArrayList<NewsColumnInfo>) {
        // Needs at least four items; a null name becomes an empty string, and the matching text
        // view is left unchanged.
        if (items.isNotEmpty() && items.size > 3) {
            title1Text = items[2].name ?: ""
            title2Text = items[3].name ?: ""
            if (title1Text.isNotEmpty()) {
                mBinding?.tvTitle1?.text = title1Text
            }
            if (title2Text.isNotEmpty()) {
                mBinding?.tvTitle2?.text = title2Text
            }
        }
        val isDarkTheme: Boolean = UiThemeModeController.getUiThemeModeController(context).getUseDarkTheme().value
        mBinding?.let {
            it.tvTitle1.setTextColor(
                ContextCompat.getColor(
                    it.tvTitle1.context,
                    if (!isDarkTheme) R.color.text_secondary else R.color.text_secondary_night
                )
            )
            it.tvTitle1.includeFontPadding = false
            TypographyResolver.resolveTypography(it.tvTitle1.context, TypographyType.Button1, TypographyScaleType.Standard).applyTo(it.tvTitle1)

            it.tvTitle2.setTextColor(
                ContextCompat.getColor(
                    it.tvTitle2.context,
                    if (!isDarkTheme) R.color.text_secondary else R.color.text_secondary_night
                )
            )
            it.tvTitle2.includeFontPadding = false
            TypographyResolver.resolveTypography(it.tvTitle2.context, TypographyType.Button1, TypographyScaleType.Standard).applyTo(it.tvTitle2)

            it.hugcv.let { coverView ->
                val targetDisplayPath = Path()
                // location is read as [x, y] in screen pixels: for location [0, 300] and size
                // 1080x120, the window becomes the rect (0, 300, 1080, 420) with dp_30 corners.
                val left = (location.first().toFloat())
                val top = (location.last().toFloat())
                val radius = (context.resources.getDimension(dimen.dp_30))
                val right = (left + size.width.toFloat())
                val bottom = (top + size.height.toFloat())
                val rect = RectF(left, top, right, bottom)
                windowXOffset = left
                windowYOffset = top
                windowWidth = right
                windowHeight = bottom
                targetDisplayPath.addRoundRect(rect, radius, radius, Path.Direction.CCW)
                coverView.setTargetDisplayPath(targetDisplayPath)
            }
        }
        // 將排序圖示對齊透明區域的中心
        val layoutParams = mBinding?.imgOrder?.layoutParams as ConstraintLayout.LayoutParams
        // Margins are measured from the cover view's top-left, and the window position comes from
        // the same location values, so both must share one origin.
        layoutParams.topToTop = mBinding?.hugcv?.id ?: 0
        layoutParams.startToStart = mBinding?.hugcv?.id ?: 0
        // Centers the icon over the window with integer division. For example, with icon height
        // 150, target height 120 and windowYOffset 300, topMargin = 300 - 15 = 285. The math
        // assumes fixed pixel sizes in the icon's layout params.
        layoutParams.topMargin = windowYOffset.toInt() - ((layoutParams.height - size.height) / 2)
        layoutParams.marginStart = windowXOffset.toInt() - ((layoutParams.width - size.width) / 2)

        // 設置「知道了」按鈕的點選事件
        mBinding?.btnTopKnow?.setOnClickListener {
            // The top button and a tap on the overlay share the same three-state flow.
            advanceGuide()
        }
        mBinding?.btnMiddleKnow?.setOnClickListener {
            // The middle button finishes the guide only after the done step; before that it
            // replays the drag step.
            dismissGuide()
        }
        // Saved for showFirstStep, which places its window one dp_81 below this height.
        middlePaddingTop = topPadding

        // 第一步驟提示的動態hand
        val valueTranslateY = 20f
        // The hand moves from 20 px left and 20 px down back to its place, every 800 ms, reversing
        // forever; fillAfter keeps the end offset.
        TranslateAnimation(0f - valueTranslateY, 0f, valueTranslateY + 0f, 0f).also {
            it.duration = 800
            it.repeatCount = Animation.INFINITE
            it.fillAfter = true
            it.repeatMode = Animation.REVERSE
            mBinding?.imgTopHand?.startAnimation(it)
        }
    }

    /**
     * 推進用戶教學步驟流程
     *
     * 尚未顯示第一步驟時顯示第一步驟，已顯示則顯示完成步驟；
     * 完成步驟後記錄教學已顯示，並延遲關閉教學
     */
    private fun advanceGuide() {
        // tagThirdKnown is checked first because both flags are true once the done step has shown.
        // The order is: neither flag leads to the drag step, only the first flag leads to the done
        // step, and the third flag finishes the guide.
        if (tagThirdKnown) {
            appConfig.config.write(true, "app_category_user_guide_shown")
            onHomeCategoryEditable.invoke(false)
            // Removal waits 200 ms and only happens when the parent is a ViewGroup.
            postDelayed({ (parent as? ViewGroup)?.removeView(this) }, 200)
        } else if (!tagFirstKnown) {
            showFirstStep()
        } else {
            showDoneStep()
        }
    }

    /**
     * 關閉教學頁面；尚未到完成步驟時顯示第一步驟
     */
    private fun dismissGuide() {
        // Same finish as advanceGuide, but the overlay is removed at once instead of after a
        // delay.
        if (tagThirdKnown) {
            appConfig.config.write(true, "app_category_user_guide_shown")
            onHomeCategoryEditable.invoke(false)
            (parent as? ViewGroup)?.removeView(this)
        } else {
            showFirstStep()
        }
    }

    /**
     * 監聽觸控觸碰功能
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // rawX and rawY are screen coordinates, matching getLocationOnScreen below.
        val dimensionFloat = context.resources.getDimension(dimen.dp_24)
        if (ev.action == MotionEvent.ACTION_DOWN && ev.rawX <= dimensionFloat) {
            // Returning false on ACTION_DOWN means this view does not take the gesture, so the
            // parent can hand it to views beneath; later events of that gesture then skip this
            // overlay.
            return false // 左側邊緣的觸碰不處理
        }
        // 觸碰落在可穿透的view上時不處理
        if (touchPassthroughViews.isNotEmpty() && ev.action == MotionEvent.ACTION_DOWN) {
            for (view in touchPassthroughViews) {
                if (!view.isShown) continue
                val x = ev.rawX
                val y = ev.rawY
                // Hidden views and views not yet laid out are skipped, so they never let touches
                // through.
                if (view.width <= 0 || view.height <= 0) continue
                val loc = IntArray(2)
                view.getLocationOnScreen(loc)
                val left = loc[0]
                val top = loc[1]
                val right = left + view.width
                val bottom = top + view.height
                // Half-open bounds: a touch on the right or bottom edge pixel is not inside.
                if (x >= left && x < right && y >= top && y < bottom) {
                    return false
                }
            }
        }
        // Every other touch goes to the children, or to the overlay's click listener.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 使用者指引畫面的日間/夜間模式顏色設置
     *
     * [isDarkTheme]為是否為黑色模式
     */
    fun applyTheme(isDarkTheme: Boolean) {
        mBinding?.let {
            // The order icon follows progress: the edit icon before the drag step, the done icon
            // after it.
            val iconOrder =
                if (!tagFirstKnown) R.mipmap.ic_news_category_guide_btn_edit else R.mipmap.ic_news_category_guide_btn_done
            val iconMove = if (!isDarkTheme) R.drawable.ic_category_can_move else R.drawable.ic_category_can_move_night
            val colorText = ContextCompat.getColor(
                context,
                if (!isDarkTheme) R.color.text_secondary else R.color.text_secondary_night
            )
            val colorBg =
                ContextCompat.getColor(
                    context,
                    if (!isDarkTheme) com.zb.sph.zaobaochina.R.color.background_primary else com.zb.sph.zaobaochina.R.color.background_primary_night
                )
            val colorIc =
                if (!isDarkTheme) R.drawable.ic_news_category_close else R.drawable.ic_news_category_close_night
            val colorDivide = ContextCompat.getColor(
                context, if (!isDarkTheme) R.color.divider_primary else R.color.divider_primary_night
            )
            it.imgOrder.setImageResource(iconOrder)
            it.imgMove.setImageResource(iconMove)
            it.imgMove2.setImageResource(iconMove)
            it.tvTitle1.setTextColor(colorText)
            it.tvTitle2.setTextColor(colorText)
            it.middleLayout1.setBackgroundColor(colorBg)
            it.middleLayout2.setBackgroundColor(colorBg)
            it.btnOpen1.setImageResource(colorIc)
            it.btnOpen2.setImageResource(colorIc)
            it.categoryDivider.setBackgroundColor(colorDivide)
            it.categoryDivider2.setBackgroundColor(colorDivide)
        }
    }

    /**
     * 拖曳功能教學第一頁面
     */
    private fun showFirstStep() {
        // The window spans the full view width, starts dp_81 below middlePaddingTop and is dp_81
        // tall. For example, with middlePaddingTop 200 and dp_81 resolving to D px, the rect is
        // (0, 200 + D, width, 200 + 2D). It relies on this view already being laid out.
        mBinding?.hugcv?.let {
            val radius = (context.resources.getDimension(dimen.dp_30))
            val left = 0f
            val top = middlePaddingTop.toFloat() + context.resources.getDimension(dimen.dp_81)
            val right = width.toFloat()
            val bottom = top + context.resources.getDimension(dimen.dp_81)
            val targetDisplayPath = Path()
            val rect = RectF(left, top, right, bottom)
            targetDisplayPath.addRoundRect(rect, radius, radius, Path.Direction.CCW)
            it.setTargetDisplayPath(targetDisplayPath)
        }
        mBinding?.imgOrder?.visibility = View.GONE
        mBinding?.topArea?.visibility = View.GONE
        (mBinding?.middleArea?.layoutParams as ConstraintLayout.LayoutParams).let {
            // Puts the middle tip area at the same top as the new window.
            it.topMargin = middlePaddingTop + context.resources.getDimension(dimen.dp_81).toInt()
            mBinding?.middleArea?.layoutParams = it
        }
        mBinding?.middleArea?.visibility = View.VISIBLE
        // Turns dragging on for the channel list while this step is shown; the finish paths turn
        // it off again.
        onHomeCategoryEditable.invoke(true)

        // Waits 500 ms, then posts once more on middleLayout1, so its height is normally measured
        // before the swap animation reads it.
        mBinding?.middleArea?.postDelayed({ scheduleMiddleAnimation() }, 500)

        // Same diagonal motion as the first hand, but the hand starts 20 px right and 20 px down.
        TranslateAnimation(20f, 0f, 20f, 0f).also {
            it.duration = 800
            it.repeatCount = Animation.INFINITE
            it.fillAfter = true
            it.repeatMode = Animation.REVERSE
            mBinding?.imgMiddleHand?.startAnimation(it)
        }
        // Set last, so the next advanceGuide shows the done step and applyTheme picks the done
        // icon.
        tagFirstKnown = true
    }

    /**
     * 拖曳功能教學第三頁面
     */
    private fun showDoneStep() {
        // Restores the window from setBaseTargetProperties instead of the drag-step window.
        mBinding?.hugcv?.let {
            val targetDisplayPath = Path()
            val left = (windowXOffset)
            val top = (windowYOffset)
            val right = (windowWidth)
            val bottom = (windowHeight)
            val radius = (context.resources.getDimension(dimen.dp_30))
            val rect = RectF(left, top, right, bottom)
            targetDisplayPath.addRoundRect(rect, radius, radius, Path.Direction.CCW)
            it.setTargetDisplayPath(targetDisplayPath)
        }
        mBinding?.imgOrder?.setImageResource(R.mipmap.ic_news_category_guide_btn_done)
        mBinding?.imgOrder?.visibility = View.VISIBLE
        mBinding?.topArea?.visibility = View.VISIBLE
        mBinding?.tvTopTitle?.text =
            context.getString(R.string.home_page_guide_news_column_order_done_intro_description)
        mBinding?.middlePointArea?.visibility = View.GONE
        // After this, the next tap or button press finishes the guide.
        tagThirdKnown = true
    }

    /**
     * 拖曳功能教學第二頁面展示方法
     */
    private fun scheduleMiddleAnimation() {
        // Posting on middleLayout1 runs the animation after its pending layout pass.
        mBinding?.middleLayout1?.post { animateMiddleLayouts() }
    }

    /**
     * 拖曳功能教學第二頁面展示選取頻道動畫效果
     */
    private fun animateMiddleLayouts() {
        // Falls back to dp_41 when the layout has no height yet.
        val h = mBinding?.middleLayout1?.height?.toFloat() ?: 0f
        val itemH = if (h > 0f) h else context.resources.getDimension(dimen.dp_41)
        val extra = context.resources.getDimension(dimen.dp_5)
        // Each row moves one item height plus a dp_5 gap. For example, h = 120 and dp_5 = 15 give
        // 135 px, so layout1 slides down 135 while layout2 slides up 135, and the two rows appear
        // to swap.
        val moveDistance = itemH + extra
        val duration = 1500L

        val translateAnimation1 = TranslateAnimation(0f, 0f, 0f, 0f + moveDistance).apply {
            this.duration = duration
            this.repeatCount = 0
            // With no repeat and fillAfter set, the rows stay drawn in their swapped positions.
            this.fillAfter = true
        }
        mBinding?.middleLayout1?.startAnimation(translateAnimation1)

        val translateAnimation2 = TranslateAnimation(0f, 0f, 0f, 0f - moveDistance).apply {
            this.duration = duration
            this.repeatCount = 0
            this.fillAfter = true
        }
        mBinding?.middleLayout2?.startAnimation(translateAnimation2)
    }

    companion object {
        /**
         * 設置可以接收到點選事件的透明區域
         */
        fun setTouchPassthroughViews(view: HomeCategoryUserGuideView, targets: Array<View>) {
            // Replaces the whole array, which dispatchTouchEvent reads on each ACTION_DOWN; an
            // empty array turns pass-through off apart from the left-edge rule.
            view.touchPassthroughViews = targets
        }
    }
}
