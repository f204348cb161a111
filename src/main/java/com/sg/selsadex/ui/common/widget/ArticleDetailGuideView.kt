/*
 * A full-screen guide overlay that inflates its layout into itself and swings a hand image while
 * attached to a window. The animator is built on attach and cancelled on detach, so reattaching
 * restarts it and none outlives the window. Any tap finishes the host, so the context must be an
 * Activity.
 */
package com.sg.selsadex.ui.common.widget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.sg.selsadex.R
import com.sg.selsadex.databinding.ViewArticleDetailGuideBinding

class ArticleDetailGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    private lateinit var mBinding: ViewArticleDetailGuideBinding

    private var mMoveAnimator: ObjectAnimator? = null

    init {
        setOnClickListener {
            (context as Activity).finish()
        }
        mBinding = ViewArticleDetailGuideBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_article_detail_guide, this, false)
        )
        addView(mBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mMoveAnimator?.cancel()
        mMoveAnimator = null
        // Rotation runs 0 to 42 to 0 to -42 to 0 degrees over 4000 ms at constant speed, so each
        // 42-degree leg takes one second; it plays once with no repeat.
        mMoveAnimator = ObjectAnimator.ofFloat(mBinding.imgHand, "rotation", 0f, 42f, 0f, -42f, 0f).apply {
            duration = 4000L
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        mMoveAnimator?.cancel()
        mMoveAnimator = null
        super.onDetachedFromWindow()
    }

}
