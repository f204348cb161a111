/*
 * Makes a text view scroll its single line as a marquee: every constructor applies the same
 * single-line, marquee and focusable setup, and isFocused returns a fixed flag so scrolling runs
 * without real focus.
 */
package com.sg.selsadex.zb.common.widget.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Single-line text view that always reports itself as focused so the marquee keeps scrolling.
 */
class MarqueeTextView : AppCompatTextView {

    /**
     * Never reassigned in this class, so isFocused always answers true.
     */
    private var mIsFocusState = true

    constructor(context: Context) : super(context) {
        configureMarquee()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        configureMarquee()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        configureMarquee()
    }

    /**
     * A MARQUEE ellipsis only animates on one line and while the view counts as focused or
     * selected.
     */
    fun configureMarquee() {
        maxLines = 1
        minLines = 1
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun isFocused(): Boolean {
        return mIsFocusState
    }
}
