/*
 * Wraps one content view in a shimmer frame so that a placeholder layout can show while data
 * loads. The layout comes from an XML attribute read at inflation, or from assigning contentView
 * in code. Each assignment removes the previous child before adding the new one.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.sg.selsadex.R.styleable

class DataLoadingShimmerView: ShimmerFrameLayout {

    constructor(
        context: Context,
    ): super(
        context,
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ): super(
        context,
        attrs,
    ) {
        this.loadAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): super(
        context,
        attrs,
        defStyleAttr,
    ) {
        this.loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        val attributes = context.obtainStyledAttributes(attrs, styleable.DataLoadingShimmerView)
        val contentViewId = attributes.getResourceId(0, -1)
        // getResourceId returns the -1 default when the attribute is unset, so a child is inflated
        // only for a real layout id.
        if (contentViewId > 0) {
            this.contentView = View.inflate(context, contentViewId, null)
        }
        attributes.recycle()
    }

    var contentView: View? = null
        set(value) {
            field?.let(::removeView)
            field = null
            field = value
            field?.let {
                this.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

}
