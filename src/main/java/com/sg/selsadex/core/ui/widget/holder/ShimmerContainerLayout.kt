/*
 * Shimmer frame layout that holds one content view. The view is swapped through the contentView
 * property or inflated from a layout attribute during construction. Setting contentView removes
 * the previous child before adding the new one at full size, and setting null only removes it. The
 * background accessors forward to the current content view and do nothing when there is none.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.sg.selsadex.R
import kotlin.jvm.JvmOverloads

class ShimmerContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * The setter keeps at most one child from this property; assigning the view already held
     * removes it and then adds it again.
     */
    var contentView: View? = null
        set(value) {
            field?.let {
                this@ShimmerContainerLayout.removeView(it)
                field = null
            }
            if (value == null) {
                return
            }
            this@ShimmerContainerLayout.addView(
                value,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
            )
            field = value
        }

    /**
     * Reads null and ignores writes while no content view is set.
     */
    var contentViewBackground: Drawable?
         get() = contentView?.background
         set(value) { contentView?.background = value }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShimmerContainerLayout)
            val layoutId = typedArray.getResourceId(R.styleable.ShimmerContainerLayout_shimmer_layout_id, -1)
            // A missing attribute yields the default -1, so only a positive resource ID is
            // inflated; otherwise contentView stays null. The view is inflated without a parent
            // and then attached by the setter.
            if (layoutId > 0) {
                contentView = View.inflate(context, layoutId, null)
            }
            // Recycling after the read returns the TypedArray for reuse; it must not be accessed
            // afterwards.
            typedArray.recycle()
        }
    }

    fun setContentViewBackgroundColor(color: Int) {
        contentView?.setBackgroundColor(color)
    }
}
