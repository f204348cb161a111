/*
 * Overlays the category screen with a guide made of steps. A cover view cuts a rounded window
 * around a target that the caller supplies, and hand images animate to show the gestures. The
 * caller first passes the target's location, its size and a top padding to
 * setBaseTargetProperties. That call draws the window, labels two sample rows from the category
 * list and wires up the buttons. After that, taps move through a small state machine held in
 * tagFirstKnown and tagThirdKnown: the middle step, then the complete step, then a dismissal that
 * stores a shown flag, posts an EventBus event and detaches the view.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.sg.brisarex.R as CommonR
import com.sg.selsadex.R
import com.sg.elrenix.model.NewsCategoryInfo
import config.AppConfigProvider
import databinding.ViewHomeCategoryUserGuideBinding
import di.AppEntryPoint
import event.CategoryUserGuideEvent
import java.util.ArrayList
import o4.a_2
import org.greenrobot.eventbus.EventBus
import util.getDimen

class HomeCategoryUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    0
) {
    /**
     * Configuration handle, used only by dismissGuide to store the flag that marks the guide as
     * shown.
     */
    private val appConfig = a_2.a(context, AppConfigProvider::class.java).appConfig()
    /**
     * Declared before the init block, so its null initializer runs first and the assignment made
     * in initViews is not overwritten.
     */
    private var mBinding: ViewHomeCategoryUserGuideBinding? = null

    /**
     * Holds the target window that setBaseTargetProperties stores and showCompleteStep reuses.
     * windowWidth and windowHeight hold the right and bottom edges, each an offset plus a size:
     * offset 40 plus width 200 gives 240.
     */
    var windowXOffset = 0f
    var windowYOffset = 0f
    var windowWidth = 0f
    var windowHeight = 0f

    /**
     * Names of the third and fourth categories, filled by setBaseTargetProperties; they stay empty
     * when the list has fewer than four entries.
     */
    var title1Text = ""
    var title2Text = ""
    /**
     * Top offset from the caller, stored at the end of setBaseTargetProperties and added to dp_108
     * when showFirstStep places the middle area.
     */
    private var middlePaddingTop = 0
    /**
     * Step flags: tagFirstKnown becomes true once the middle step is shown and tagThirdKnown once
     * the complete step is shown. Neither is ever reset, so the guide only moves forward.
     */
    private var tagFirstKnown = false
    private var tagThirdKnown = false

    companion object {

        /**
         * Bound to the top button. Before the complete step it moves to the middle step instead of
         * closing. After that step it writes true under the shown key, posts a false event and
         * detaches the view; the as? cast skips removal when the parent is not a ViewGroup.
         */
        private fun dismissGuide(layout: HomeCategoryUserGuideView) {
            if (layout.tagThirdKnown) {
                layout.appConfig
                    .preferences()
                    .put(true, "app_category_user_guide_shown")
                EventBus
                    .getDefault()
                    .post(CategoryUserGuideEvent(false))
                (layout.parent as? ViewGroup)?.removeView(layout)
            }
            else {
                layout.showFirstStep()
            }
        }

        /**
         * Shared by taps on the whole overlay and on the middle button. With no step shown it
         * shows the middle step, after the middle step it shows the complete step, and after the
         * complete step it dismisses the guide with a delay.
         */
        private fun handleKnowClick(layout: HomeCategoryUserGuideView) {
            if (layout.tagThirdKnown) {
                // dismissGuide writes the preference, posts the event and removes the view after
                // 200 ms; later runs find the view already detached and do nothing.
                layout.postDelayed(Runnable {
                    if (layout.parent != null) {
                        dismissGuide(layout)
                    }
                }, 200)
            }
            else if (layout.tagFirstKnown.not()) {
                layout.showFirstStep()
            }
            else {
                layout.showCompleteStep()
            }
        }

        /**
         * The first row moves down and the second moves up by the same dp_59 over 1500 ms.
         * fillAfter keeps each row drawn at its end position, but view animations move only the
         * drawing, so the layout bounds and touch areas stay where they were.
         */
        private fun slideMiddleLayouts(layout: HomeCategoryUserGuideView) {
            val targetHeight = layout.context.getDimen(CommonR.dimen.dp_59)
            val offset = targetHeight

            // -----------------------------------------------------
            // Slide down
            // -----------------------------------------------------
            val slideDown: Animation = TranslateAnimation(0f, 0f, 0f, offset + 0f)

            slideDown.duration = 1500
            slideDown.repeatCount = 0
            slideDown.fillAfter = true
            layout.mBinding?.middleLayout1?.startAnimation(slideDown)

            // -----------------------------------------------------
            // Slide up
            // -----------------------------------------------------
            val slideUp: Animation = TranslateAnimation(
                0f,
                0f,
                0f,
                0f - offset
            )

            slideUp.duration = 1500
            slideUp.repeatCount = 0
            slideUp.fillAfter = true
            layout.mBinding?.middleLayout2?.startAnimation(slideUp)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every field above
     * already holds its initial value here.
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Inflated without attaching, so the root can be added below with explicit MATCH_PARENT
        // params.
        val view = LayoutInflater
            .from(context)
            .inflate(
                R.layout.view_home_category_user_guide,
                this,
                false
            )

        // Look up every child of the layout in turn; the first missing one is reported by its resource name
        var viewId = R.id.btn_middle_know
        // do-while(false) works as a jump block: a failed lookup breaks out to the throw below,
        // and a full set of children returns from inside the loop.
        lookup@ do {
            val btnMiddleKnow = ViewBindings.findChildViewById<MaterialButton>(view, viewId) ?: break@lookup
            viewId = R.id.btn_open1
            val btnOpen1 = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.btn_open2
            val btnOpen2 = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.btn_top_know
            val btnTopKnow = ViewBindings.findChildViewById<MaterialButton>(view, viewId) ?: break@lookup
            viewId = R.id.category_divider
            val categoryDivider = ViewBindings.findChildViewById<View>(view, viewId) ?: break@lookup
            viewId = R.id.category_divider2
            val categoryDivider2 = ViewBindings.findChildViewById<View>(view, viewId) ?: break@lookup
            viewId = R.id.hugcv
            val hugcv = ViewBindings.findChildViewById<UserGuideCoverView>(view, viewId) ?: break@lookup
            viewId = R.id.img_middle_hand
            val imgMiddleHand = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.img_middle_pop
            val imgMiddlePop = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.img_middle_tip
            val imgMiddleTip = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.img_move
            val imgMove = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.img_move2
            val imgMove2 = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.img_order
            val imgOrder = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.img_tip
            val imgTip = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.img_top_hand
            val imgTopHand = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.img_top_pop
            val imgTopPop = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: break@lookup
            viewId = R.id.middle_area
            val middleArea = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.middle_layout_1
            val middleLayout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.middle_layout_2
            val middleLayout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.middle_point_area
            val middlePointArea = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.top_area
            val topArea = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: break@lookup
            viewId = R.id.tv_title1
            val tvTitle1 = ViewBindings.findChildViewById<TextView>(view, viewId) ?: break@lookup
            viewId = R.id.tv_title2
            val tvTitle2 = ViewBindings.findChildViewById<TextView>(view, viewId) ?: break@lookup
            viewId = R.id.tv_top_title
            val tvTopTitle = ViewBindings.findChildViewById<TextView>(view, viewId) ?: break@lookup

            // The cast requires the layout's top element to be a ConstraintLayout; otherwise
            // construction fails with a ClassCastException.
            mBinding = ViewHomeCategoryUserGuideBinding(
                view as ConstraintLayout,
                btnMiddleKnow, btnOpen1, btnOpen2, btnTopKnow, categoryDivider,
                categoryDivider2, hugcv, imgMiddleHand, imgMiddlePop, imgMiddleTip,
                imgMove, imgMove2, imgOrder, imgTip, imgTopHand,
                imgTopPop, middleArea, middleLayout1, middleLayout2,
                middlePointArea, topArea, tvTitle1, tvTitle2,
                tvTopTitle
            )

            addView(
                mBinding?.root,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )

            // Skipped in the layout editor preview. At runtime the icons and colors start in the
            // theme manager's current night mode.
            if (isInEditMode.not()) {
                applyTheme(a_2.a(context, AppEntryPoint::class.java).themeManager().isNightMode())
            }

            // A tap anywhere on the overlay that no child button consumes advances the steps. This
            // works even before setBaseTargetProperties has run, when the stored offsets are still
            // zero.
            setOnClickListener { handleKnowClick(this) }
            return
        } while (false)

        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * true selects the _night resources and false the default ones. Only rows, icons and dividers
     * are recolored, so it can be called again whenever the theme changes.
     */
    fun applyTheme(enable: Boolean) {
        mBinding?.let {
            val orderIcon = if (enable.not()) R.drawable.ic_sequence_default else R.drawable.ic_sequence_default_night
            val moveIcon = if (enable.not()) R.drawable.ic_category_can_move else R.drawable.ic_category_can_move_night
            val textColor = ContextCompat.getColor(context, if (enable.not()) R.color.text_color_primary else R.color.text_color_primary_night)
            val bgColor = ContextCompat.getColor(context, if (enable.not()) R.color.page_flat_bg_color else R.color.page_flat_bg_color_night)
            val openIcon = if (enable.not()) R.drawable.ic_pull_down_un_use else R.drawable.ic_pull_down_un_use_night
            val dividerColor = ContextCompat.getColor(context, if (enable.not()) R.color.fragment_news_categories_divider_color else R.color.fragment_news_categories_divider_color_night)

            it.imgOrder.setImageResource(orderIcon)
            it.imgMove.setImageResource(moveIcon)
            it.imgMove2.setImageResource(moveIcon)
            it.tvTitle1.setTextColor(textColor)
            it.tvTitle2.setTextColor(textColor)
            it.middleLayout1.setBackgroundColor(bgColor)
            it.middleLayout2.setBackgroundColor(bgColor)
            it.btnOpen1.setImageResource(openIcon)
            it.btnOpen2.setImageResource(openIcon)
            it.categoryDivider.setBackgroundColor(dividerColor)
            it.categoryDivider2.setBackgroundColor(dividerColor)
        }
    }

    /**
     * Replaces the cover's cut-out, hides the order badge and top panel, and shows the middle area
     * lowered by middlePaddingTop plus dp_108. For example, a padding of 100 px with dp_108 at 300
     * px gives a top margin of 400 px.
     */
    fun showFirstStep() {
        mBinding?.hugcv?.let { hugcv ->
            val path = Path().apply {
                val bubbleTop = middlePaddingTop + context.getDimen(CommonR.dimen.dp_108)
                val bubbleLeft = 0f
                val bubbleBottom = bubbleTop + context.getDimen(CommonR.dimen.dp_108)
                val bubbleRight = 0f
                val bubbleRounded = context.getDimen(CommonR.dimen.dp_30)

                addRoundRect(RectF(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom), bubbleRounded, bubbleRounded, Path.Direction.CCW)
            }
            hugcv.setTargetDisplayPath(path)
        }

        mBinding?.imgOrder?.visibility = View.GONE
        mBinding?.topArea?.visibility = View.GONE

        // The cast is not null-safe, and middleArea must sit in a ConstraintLayout. Reassigning
        // layoutParams two lines below is what applies the new margin and requests a layout.
        val params = (mBinding?.middleArea?.layoutParams as ConstraintLayout.LayoutParams).apply {
            val offsetTop = middlePaddingTop + context.getDimen(CommonR.dimen.dp_108).toInt()

            topMargin = offsetTop
        }

        mBinding?.middleArea?.layoutParams = params

        mBinding?.middleArea?.visibility = View.VISIBLE

        // true tells EventBus subscribers that the middle step is active; dismissGuide later posts
        // false.
        EventBus
            .getDefault()
            .post(CategoryUserGuideEvent(true))

        // The rows start sliding 500 ms after the middle area becomes visible.
        mBinding?.middleArea?.postDelayed({ slideMiddleLayouts(this) }, 500)

        // The hand moves from 20 px right and 20 px down back to its place, 800 ms each way, and
        // repeats in reverse indefinitely.
        val middleDragAnimation: Animation = TranslateAnimation(0f + 20, 0f, 0f + 20, 0f)

        middleDragAnimation.duration = 800
        middleDragAnimation.repeatCount = Animation.INFINITE
        middleDragAnimation.fillAfter = true
        middleDragAnimation.repeatMode = Animation.REVERSE
        mBinding?.imgMiddleHand?.startAnimation(middleDragAnimation)

        tagFirstKnown = true
    }

    /**
     * Reuses the window fields for the cut-out, so calling this before setBaseTargetProperties
     * gives a zero rectangle. The order badge gets the completed icon as its background, and the
     * top panel returns with the completion text.
     */
    fun showCompleteStep() {
        mBinding?.hugcv?.let { hugcv ->

            val path = Path().apply {
                val bubbleRounded = context.getDimen(CommonR.dimen.dp_30)

                addRoundRect(RectF(windowXOffset, windowYOffset, windowWidth, windowHeight), bubbleRounded, bubbleRounded, Path.Direction.CCW)
            }
            hugcv.setTargetDisplayPath(path)
        }

        mBinding?.imgOrder?.background = AppCompatResources.getDrawable(context, R.drawable.ic_sequence_complete)
        mBinding?.imgOrder?.visibility = View.VISIBLE
        mBinding?.topArea?.visibility = View.VISIBLE
        mBinding?.tvTopTitle?.text = context.getString(R.string.activity_category_complete_guide_description)
        mBinding?.middlePointArea?.visibility = GONE

        // From here on, every tap on the overlay and every press of the top button dismisses the
        // guide.
        tagThirdKnown = true
    }

    /**
     * Must run before either step, because it fills the window fields, middlePaddingTop and the
     * button listeners that the steps depend on. The first element of location serves as the left
     * edge and the last element as the top.
     */
    fun setBaseTargetProperties(location: IntArray, size: Size, middlePaddingTop: Int, items: ArrayList<NewsCategoryInfo>) {

        // Indexes 2 and 3 are read, so at least four entries are needed. A null or empty name
        // leaves the row with its text from the layout.
        if (items.isNotEmpty() && items.size > 3) {

            title1Text = items[2].name ?: ""
            title2Text = items[3].name ?: ""

            if (title1Text.length > 0) {
                mBinding?.tvTitle1?.text = title1Text
            }

            if (title2Text.length > 0) {
                mBinding?.tvTitle2?.text = title2Text
            }
        }

        mBinding?.hugcv?.let { hugcv ->
            val path = Path().apply {

                // Example: location [40, 300] with size 200x80 gives left 40, top 300, right 240
                // and bottom 380, which is also kept for showCompleteStep.
                val bubbleTop = location.first().toFloat()
                val bubbleLeft = location.last().toFloat()

                val bubbleHeight = size.height

                val bubbleWidth = size.width
                val bubbleRounded = context.getDimen(CommonR.dimen.dp_30)

                windowXOffset = bubbleTop
                windowYOffset = bubbleLeft
                windowWidth = (bubbleTop + bubbleWidth)
                windowHeight = (bubbleLeft + bubbleHeight)

                addRoundRect(RectF(bubbleTop, bubbleLeft, windowWidth, windowHeight), bubbleRounded, bubbleRounded, Path.Direction.CCW)
            }
            hugcv.setTargetDisplayPath(path)
        }

        (mBinding?.imgOrder?.layoutParams as ConstraintLayout.LayoutParams).apply {

            // Pins the order badge to the cover's top-left and centers it on the target. topMargin
            // is the target top minus half the height difference: top 300, badge 120 and target 80
            // give 300 - 20 = 280. Integer division drops an odd pixel.
            topToTop = mBinding?.hugcv?.id ?: 0
            startToStart = mBinding?.hugcv?.id ?: 0
            topMargin = windowYOffset.toInt() - ((this.height - size.height) / 2)
            marginStart = windowXOffset.toInt() - ((this.width - size.width) / 2)
        }

        // Set here rather than in initViews, so the top and middle buttons do nothing until this
        // call.
        mBinding?.btnTopKnow?.setOnClickListener { dismissGuide(this) }
        mBinding?.btnMiddleKnow?.setOnClickListener { handleKnowClick(this) }

        // Stored last, so it affects only later showFirstStep calls and not the drawing above.
        this.middlePaddingTop = middlePaddingTop

        // Add finger sliding animation
        val updownDragAnimation: Animation = TranslateAnimation(0f - 20, 0f, 0f + 20, 0f)

        // The top hand swings from 20 px left and 20 px down back to its place, 800 ms each way,
        // and repeats in reverse indefinitely.
        updownDragAnimation.duration = 800
        updownDragAnimation.repeatCount = Animation.INFINITE
        updownDragAnimation.fillAfter = true
        updownDragAnimation.repeatMode = Animation.REVERSE
        mBinding?.imgTopHand?.startAnimation(updownDragAnimation)
    }
}
