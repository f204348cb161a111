/*
 * Builds a fixed confirmation screen in code: an illustration, a title and a centered description,
 * stacked vertically, pinned to the top and centered horizontally. Children appear on screen in
 * the order of the addView calls in init. Sizes and margins come from dimension resources through
 * DimenUtils. One click listener, set last, covers the whole view.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.zb.sph.zaobaochina.R
import d0.ContextColorUtils
import le.DimenUtils

class FeedbackSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Passed as defStyleAttr, 0 means no default style attribute is looked up.
         */
        const val DEFAULT_VALUE = 0
    }

    init {
        orientation = VERTICAL
        // Keeps the stack at the top and centered even when the view is taller than its children.
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

        // Image
        ImageView(context).apply {
            setImageResource(R.drawable.ic_feedback_success)

            layoutParams = LayoutParams(
                DimenUtils.getDimensionPixelSize(context, R.dimen.dp_235),
                DimenUtils.getDimensionPixelSize(context, R.dimen.dp_190),
            ).apply {
                topMargin = DimenUtils.getDimensionPixelSize(context, R.dimen.dp_60)
            }
        }.let(::addView)

        // Text
        TextView(context).apply {
            setText(R.string.activity_feedback_success_title)
            setTextColor(ContextColorUtils.getColor(context, R.color.text_color_primary))
            // The size is taken as raw pixels, so the dimension must already be resolved to
            // pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(context, R.dimen.sp_16))

            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = DimenUtils.getDimensionPixelSize(context, R.dimen.dp_12)
            }
        }.let(::addView)

        // Text
        TextView(context).apply {
            // Centers each wrapped line inside the text's own box; the parent's gravity only
            // centers the box.
            gravity = Gravity.CENTER
            setText(R.string.activity_feedback_success_description)
            setTextColor(ContextColorUtils.getColor(context, R.color.text_color_secondary))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(context, R.dimen.sp_14))

            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = DimenUtils.getDimensionPixelSize(context, R.dimen.dp_15)
            }
        }.let(::addView)

        // ImageView and TextView are not clickable by default, so taps on them reach this
        // listener.
        setOnClickListener(FeedbackSuccessClickListener())
    }
}
