/*
 * Full-screen overlay for the home navigation guide. setTargetProperties outlines the target with
 * a rounded rectangle, starts a looping hand animation and wires the know button. Unlike the mine
 * guide, a tap anywhere on the overlay also hides it. Hiding writes the same home-guide flag that
 * HomeIndexUserGuideView sets for an empty queue.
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
import databinding.ViewHomeNaviUserGuideBinding
import com.sg.brisarex.R as CommonR
import config.AppConfig
import config.AppConfigProvider
import di.EntryPointLookup
import util.dimenPx

class HomeNaviUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mBinding: ViewHomeNaviUserGuideBinding? = null
    private val appConfig: AppConfig =
        EntryPointLookup.get(context, AppConfigProvider::class.java).appConfig()

    init {
        mBinding =
            ViewHomeNaviUserGuideBinding.inflate(LayoutInflater.from(context), this, false).apply {
                addView(this.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                // Resolves to the FrameLayout's own listener, not one on the binding, so any tap
                // on the overlay closes the guide.
                setOnClickListener { hideGuide() }
            }
    }

    /**
     * Same geometry as the mine guide: x comes from location's first element and y from its last,
     * the rect is extended by size, and the corners use dp_4.
     */
    fun setTargetProperties(location: IntArray, size: Size) {
        mBinding?.apply {
            hugcv.apply {
                val path = Path().apply {
                    val left = location.first().toFloat()
                    val top = location.last().toFloat()
                    val right = left + size.width
                    val bottom = top + size.height
                    val radius = this@HomeNaviUserGuideView.context.dimenPx(CommonR.dimen.dp_4)
                    addRoundRect(RectF(left, top, right, bottom), radius, radius, Path.Direction.CCW)
                }
                setTargetDisplayPath(path)
            }
            // Offsets are in pixels. The hand starts 20 right and 20 down of its place, slides to
            // it over 800 ms, then reverses, with no end. fillAfter keeps the last offset applied.
            val moveAnimation = TranslateAnimation(
                20f,
                0f,
                20f,
                0f
            ).apply {
                duration = 800
                repeatCount = Animation.INFINITE
                fillAfter = true
                repeatMode = Animation.REVERSE
            }
            imgHand.startAnimation(moveAnimation)
            btnKnow.apply {
                setOnClickListener { hideGuide() }
            }
        }
    }

    private fun hideGuide() {
        // Writing before removal keeps the flag set even when there is no ViewGroup parent to
        // remove from.
        appConfig.preferences().put(true, "app_home_user_guide_shown")
        (parent as? ViewGroup)?.removeView(this@HomeNaviUserGuideView)
    }

    companion object {
        val ADD_VIEW_ID = View.generateViewId()
    }
}
