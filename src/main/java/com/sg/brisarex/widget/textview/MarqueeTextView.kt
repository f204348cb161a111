/*
 * A single-line TextView that scrolls overflowing text as a marquee without needing real focus.
 * The constructors apply the marquee settings, and the isFocused override keeps scrolling running.
 */
package com.sg.brisarex.widget.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 跑马灯的效果的textview
 */
class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initMarquee()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initMarquee()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initMarquee()
    }

    /**
     * 初始化跑马灯相关的属性，通常来说如果要想让TextView显示跑马灯效果，TextView必须为单行显示的，
     * 如果多行就无法正常显示了
     */
    fun initMarquee() {
        // TextView only scrolls with MARQUEE ellipsizing on one line, so both line limits are
        // pinned to 1.
        maxLines = 1
        minLines = 1
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private var mIsFocusState // 是否处于聚焦状态的 流程变量
            = true

    /**
     * 始终视为已聚焦，使跑马灯效果持续滚动
     */
    override fun isFocused(): Boolean {
        // Several instances can scroll at the same time even though at most one truly holds focus.
        return true
    }

}
