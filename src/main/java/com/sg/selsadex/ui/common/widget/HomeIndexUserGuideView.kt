/*
 * Full-screen overlay that inflates the home guide layout and holds a queue of
 * DefaultConstraintBlock guides. setGuideQueue loads guides, and nextGuide reports the head
 * without removing it. An empty queue removes the overlay at once and records the home guide as
 * shown, the same flag HomeNaviUserGuideView writes.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import databinding.ViewHomeUserGuideBinding
import config.AppConfig
import config.AppConfigProvider
import di.EntryPointLookup
import java.util.LinkedList
import java.util.Queue

class HomeIndexUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mGuideQueue = LinkedList<DefaultConstraintBlock>()
    private val mBinding: ViewHomeUserGuideBinding
    private val appConfig: AppConfig

    init {
        appConfig = EntryPointLookup.get(context, AppConfigProvider::class.java).appConfig()
        mBinding =
            ViewHomeUserGuideBinding.inflate(LayoutInflater.from(context), this, false).apply {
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

    val nextGuide: DefaultConstraintBlock?
        get() = mGuideQueue.peek()

    /**
     * Appends rather than replaces. Example: three blocks passed into an empty queue leave two
     * after the poll, so nextGuide returns the second one passed. Passing an empty queue into an
     * empty one detaches the view.
     */
    fun setGuideQueue(queue: Queue<DefaultConstraintBlock>) {
        mGuideQueue.addAll(queue)
        if (mGuideQueue.isEmpty()) {
            (parent as? ViewGroup)?.removeView(this@HomeIndexUserGuideView)
            appConfig.preferences().put(true, "app_home_user_guide_shown")
        } else {
            // Take the first guide off the queue
            mGuideQueue.poll()
        }
    }
}
