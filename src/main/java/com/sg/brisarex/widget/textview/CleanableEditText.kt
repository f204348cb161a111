/*
 * An EditText that shows its right-hand compound drawable as a clear button only while it has
 * focus and holds text, and empties the text when that area is tapped. The drawable is saved once
 * in initView, which every constructor calls after super. From then on a focus listener and a text
 * watcher share isHasFocus to decide whether the icon is shown. setShakeAnimation is a separate
 * visual cue that callers can trigger.
 */
package com.sg.brisarex.widget.textview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatEditText

/**
 * clear  editText
 */
class CleanableEditText : AppCompatEditText {
    // 右侧的清除按钮图标
    private var mRightDrawable: Drawable? = null

    // 是否有焦点，true有，false无
    private var isHasFocus = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * 控制editText 清除按钮显示和隐藏
     *
     * @param visible
     */
    private fun setClearDrawableVisible(visible: Boolean) {
        // The saved drawable is reused rather than recreated, so its bounds stay as the layout
        // first set them.
        val right: Drawable? =
            if (visible) {
                mRightDrawable
            } else {
                null
            }
        // Indexes are left, top, right, bottom, and only the right slot changes.
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            right,
            compoundDrawables[3]
        )
    }

    /**
     * 初始化EditText
     */
    fun initView() {
        // This must run before the final hide call below, because once the icon is hidden
        // compoundDrawables[2] is null and could not be read back.
        mRightDrawable = compoundDrawables[2]

        // 设置焦点改变监听事件
        onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus -> //记录是否有焦点
                this@CleanableEditText.isHasFocus = hasFocus
                // Setting onFocusChangeListener elsewhere replaces this listener and stops the
                // icon toggling on focus.
                if (hasFocus) {
                    setClearDrawableVisible(!text.isNullOrEmpty())
                } else {
                    setClearDrawableVisible(false)
                }
            }

        // 给editText设置输入监听
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // setText while unfocused leaves the icon hidden.
                if (isHasFocus) {
                    setClearDrawableVisible(!s.isNullOrEmpty())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        setClearDrawableVisible(false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        /*点击右侧清除按钮区域时清空文本*/
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x
            // totalPaddingRight covers paddingRight plus the visible drawable and its padding.
            // With width 500, paddingRight 20 and a 40px icon, the hit range is 440 to 480. When
            // the icon is hidden the range is empty.
            val start = width - totalPaddingRight
            val end = width - paddingRight
            if (x > start && x < end) {
                // This fires onTextChanged, which hides the icon while focused.
                setText("")
            }
        }
        // The event is still passed on so that cursor placement and focus keep working.
        return super.onTouchEvent(event)
    }


    /**
     * 设置抖动动画
     */
    fun setShakeAnimation() {
        // The view moves up to 10px diagonally. CycleInterpolator(5) swings the offset between +10
        // and -10 five times within 1000ms.
        val translateAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 10f)
        translateAnimation.duration = 1000
        translateAnimation.interpolator = CycleInterpolator(5f)
        startAnimation(translateAnimation)
    }
}
