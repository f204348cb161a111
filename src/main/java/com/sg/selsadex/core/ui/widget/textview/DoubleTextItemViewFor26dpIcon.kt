/*
 * Shows the same two-text row as DoubleTextItemView, built on its own layout, with the same
 * properties backed by the inner TextViews. It reads the same attribute set by index. It has no
 * stash or restore for the sub text. Its arrow handling differs: setForwardArrowIconVisible keeps
 * any arrow already set, so initViews can apply the visibility attribute unconditionally after the
 * arrow drawable.
 */
package com.sg.selsadex.core.ui.widget.textview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.dimens.DimensionUtils
import com.sg.selsadex.R.styleable
import com.zb.sph.zaobaochina.R

class DoubleTextItemViewFor26dpIcon: FrameLayout {

    constructor(
        context: Context,
    ): super(
        context,
    ) {
        this.initViews(
            context = context,
            attrs = null,
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ): super(
        context,
        attrs,
    ) {
        this.initViews(
            context = context,
            attrs = attrs,
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ): super(
        context,
        attrs,
        defStyle,
    ) {
        this.initViews(
            context = context,
            attrs = attrs,
        )
    }

    private fun initViews(
        context: Context,
        attrs: AttributeSet?,
    ) {
        // The inflated layout must contain tv_title, tv_sub_text and tv_new_tag. A missing id
        // leaves that reference null, and the matching properties then silently do nothing.
        val rootView = View.inflate(context, R.layout.view_double_text_item_for_26dp_icon, null)
        this.addView(rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        this.titleView = rootView.findViewById(R.id.tv_title)
        this.subTextView = rootView.findViewById(R.id.tv_sub_text)
        this.newTagView = rootView.findViewById(R.id.tv_new_tag)

        attrs?.let {
            // Reads the same styleable as DoubleTextItemView, so both views accept the same XML
            // attributes at the same indices.
            val attributes = context.obtainStyledAttributes(attrs, styleable.DoubleTextItemView)
            this.title = attributes.getText(7)
            this.subText = attributes.getText(4)

            this.titleTextColor = attributes.getColor(8, ContextCompat.getColor(context, R.color.text_color_primary))
            this.subTextColor = attributes.getColor(5, ContextCompat.getColor(context, R.color.text_color_secondary))

            // Both sizes arrive in pixels from getDimension and are set with COMPLEX_UNIT_PX, so
            // they are not scaled a second time.
            this.titleTextSize = attributes.getDimension(9, DimensionUtils.getDimensionFloat(context, R.dimen.sp_15))
            this.subTextSize = attributes.getDimension(6, DimensionUtils.getDimensionFloat(context, R.dimen.sp_13))

            this.icon = attributes.getDrawable(0)
            this.forwardArrowIcon = attributes.getDrawable(1)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_common_arrow_right)
            val hasForwardArrowIcon = attributes.getBoolean(3, true)
            // Trace: a custom arrow with the default true stays in place, while false clears the
            // right slot whatever arrow was read.
            this.setForwardArrowIconVisible(hasForwardArrowIcon)

            this.hasNewTag = attributes.getBoolean(2, false)

            attributes.recycle()
        }

        // isInEditMode is true only in the layout preview, where a placeholder icon and title are
        // filled in.
        if(this.isInEditMode && this.icon == null) {
            this.icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_round)?.apply {
                val size = DimensionUtils.getDimensionPixelSize2(context, R.dimen.dp_22)
                this.setBounds(0, 0, size, size)
            }
        }

        if(this.isInEditMode) {
            val titleTest = this.title
            if(titleTest.isNullOrEmpty()) {
                this.title = "标题栏"
            }
        }
    }
    private var subTextView: TextView? = null

    private var newTagView: TextView? = null

    /**
     * Only VISIBLE reads as true, and the setter switches only between VISIBLE and GONE.
     */
    var hasNewTag: Boolean
        get() = newTagView?.visibility == VISIBLE
        set(hasNewTag) {
            newTagView?.visibility = if(hasNewTag) VISIBLE else GONE
        }

    /**
     * Held as the right compound drawable of the sub text view, which is index 2 in left, top,
     * right, bottom order. Setting it clears the other three slots.
     */
    var forwardArrowIcon: Drawable?
        get() = subTextView?.compoundDrawables?.getOrNull(2)
        set(icon) {
            // setCompoundDrawables uses the drawable's own bounds, so the intrinsic size is
            // applied before it is attached.
            icon?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            subTextView?.setCompoundDrawables(null, null, icon, null)
        }

    fun setForwardArrowIconDrawableResource(@DrawableRes resId: Int) {
        this.forwardArrowIcon = ContextCompat.getDrawable(context, resId)
    }

    /**
     * Showing keeps the current arrow, or loads the default arrow resource. Hiding empties the right slot.
     */
    fun setForwardArrowIconVisible(visible: Boolean) {
        val arrowDrawable = when {
            !visible -> null
            else -> this.forwardArrowIcon ?: ContextCompat.getDrawable(context, R.drawable.ic_common_arrow_right)
        }
        this.forwardArrowIcon = arrowDrawable
    }

    private var titleView: TextView? = null

    /**
     * Held as the left compound drawable of the title view. Like the arrow, it is sized to its
     * intrinsic bounds and empties the other slots.
     */
    var icon: Drawable?
        get() = titleView?.compoundDrawables?.getOrNull(0)
        set(icon) {
            icon?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            titleView?.setCompoundDrawables(icon, null, null, null)
        }

    fun setIconDrawableResource(@DrawableRes resId: Int) {
        this.icon = ContextCompat.getDrawable(context, resId)
    }

    /**
     * Shares the sub text view's tag slot and returns its string form, so a tag that is not text
     * comes back as its toString.
     */
    var subTag: CharSequence?
        get() = subTextView?.tag?.toString()
        set(tag) {
            subTextView?.tag = tag
        }

    var subText: CharSequence?
        get() = subTextView?.text
        set(text) {
            subTextView?.text = text
        }

    /**
     * A null assignment is ignored and keeps the current value, so the color and size properties
     * cannot be cleared through their setters.
     */
    var subTextColor: Int?
        get() = subTextView?.currentTextColor
        set(textColor) {
            textColor ?: return
            subTextView?.setTextColor(textColor)
        }

    var subTextSize: Float?
        get() = subTextView?.textSize
        set(textSize) {
            textSize ?: return
            subTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

    var title: CharSequence?
        get() = titleView?.text
        set(text) {
            titleView?.text = text
        }

    var titleTextColor: Int?
        get() = titleView?.currentTextColor
        set(textColor) {
            textColor ?: return
            titleView?.setTextColor(textColor)
        }

    var titleTextSize: Float?
        get() = titleView?.textSize
        set(textSize) {
            textSize ?: return
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

}
