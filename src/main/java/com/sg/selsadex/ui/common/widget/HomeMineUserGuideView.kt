/*
 * Full-screen overlay that guides the user to a target on the mine screen. setTargetProperties
 * outlines the target as a rounded rectangle, places the indicator image just below it and wires
 * the get button, the only control here that dismisses the overlay. Dismissing records the mine
 * guide as shown and detaches the overlay. applyTheme only recolors that button.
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
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ViewHomeMineUserGuideBinding
import com.sg.selsadex.R
import com.sg.brisarex.R as CommonR
import config.AppConfig
import config.AppConfigProvider
import di.EntryPointLookup
import extensions.setOnSingleClickListener
import util.dimenPx

class HomeMineUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mBinding: ViewHomeMineUserGuideBinding? = null
    private val appConfig: AppConfig =
        EntryPointLookup.get(context, AppConfigProvider::class.java).appConfig()

    init {
        mBinding =
            ViewHomeMineUserGuideBinding.inflate(LayoutInflater.from(context), this, false).apply {
                addView(
                    this.root, LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
                // Swallow clicks on the overlay
                setOnClickListener { }
            }
    }

    /**
     * location is read as x from its first element and y from its last, so it must be non-empty or
     * first() throws. Example: location [40, 300] with size 100x50 gives the rect from 40,300 to
     * 140,350 with dp_4 corners, and the indicator's top margin becomes 350.
     */
    fun setTargetProperties(location: IntArray, size: Size) {
        mBinding?.ugcv?.apply {
            val path = Path().apply {
                val left = location.first().toFloat()
                val top = location.last().toFloat()
                val right = left + size.width
                val bottom = top + size.height
                val radius = this@HomeMineUserGuideView.context.dimenPx(CommonR.dimen.dp_4)
                addRoundRect(RectF(left, top, right, bottom), radius, radius, Path.Direction.CCW)
            }
            setTargetDisplayPath(path)
        }
        mBinding?.imgIndicator?.apply {
            // The cast assumes the indicator sits in a ConstraintLayout. Any other params type
            // throws ClassCastException.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = location.last() + size.height
            }
        }
        mBinding?.btnGet?.setOnSingleClickListener {
            dismiss()
        }
    }

    fun applyTheme(isDarkMode: Boolean) {
        mBinding?.btnGet?.setTextColor(
            ContextCompat.getColor(
                context,
                if (!isDarkMode) R.color.theme_color else R.color.theme_color_night
            )
        )
    }

    /**
     * The preference is written even when the parent is not a ViewGroup and the removal is
     * skipped.
     */
    private fun dismiss() {
        appConfig.preferences().put(true, "app_mine_user_guide_shown")
        (parent as? ViewGroup)?.removeView(this@HomeMineUserGuideView)
    }

    companion object {
        /**
         * Generated once, when the companion is first initialized, and then fixed for the process.
         */
        val ADD_VIEW_ID = View.generateViewId()
    }
}
