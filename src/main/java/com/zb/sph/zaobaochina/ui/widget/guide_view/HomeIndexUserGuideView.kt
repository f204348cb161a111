/*
 * A FrameLayout that inflates the home user-guide layout, binds its five required child views and
 * keeps a queue of UserGuide steps. setGuideQueue appends steps and then drops the head, so
 * getNextGuide peeks at the step after the one just removed. If the queue is still empty after
 * appending, the view removes itself from its parent and stores a shown flag in the app config.
 * Clicks on the whole view go to GuideClickListener(1).
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.UserGuideTipBinding
import com.google.android.material.button.MaterialButton
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.getAppGlobalConfig
import com.zb.sph.zaobaochina.ui.page.home.GuideClickListener
import java.util.LinkedList
import java.util.Queue

class HomeIndexUserGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val appConfig = AppGlobalConfig.getAppGlobalConfig(context)
    /**
     * Pending guide steps. Only setGuideQueue changes this queue; getNextGuide only reads its
     * head.
     */
    private val mGuideQueue = LinkedList<UserGuide>()
    private var mBinding: UserGuideTipBinding

    init {
        // attachToRoot is false, so the layout root is returned rather than this view, and it is
        // added explicitly below with match-parent params.
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_user_guide, this, false)
        // Bind the required child views; the id that fails to resolve is reported
        mBinding = run {
            // id is set before each lookup, so when a lookup returns null it still holds the
            // failing id for the error message below.
            var id = R.id.btn_next
            val btnNext = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (btnNext != null) {
                id = R.id.hugcv
                val coverView = ViewBindings.findChildViewById<UserGuideCoverView>(view, id)
                if (coverView != null) {
                    id = R.id.llc_tip
                    val llcTip = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
                    if (llcTip != null) {
                        id = R.id.tv_tip
                        val tvTip = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvTip != null) {
                            id = R.id.v_arrow
                            val vArrow = ViewBindings.findChildViewById<View>(view, id)
                            if (vArrow != null) {
                                // The cast needs the layout root to be a ConstraintLayout; any
                                // other root type throws ClassCastException here.
                                return@run UserGuideTipBinding(
                                    view as ConstraintLayout, btnNext, coverView, llcTip, tvTip, vArrow
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        addView(mBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener(GuideClickListener(1))
    }

    fun getNextGuide(): UserGuide? {
        return mGuideQueue.peek()
    }

    fun setGuideQueue(queue: Queue<UserGuide>) {
        // Appends and does not replace, so any steps already queued stay ahead of the new ones.
        mGuideQueue.addAll(queue)
        if (mGuideQueue.isNotEmpty()) {
            // Example: queueing [A, B] removes A, and getNextGuide then returns B. Queueing [A]
            // alone removes A and leaves the queue empty, but the view stays attached because the
            // queue was not empty before the poll.
            mGuideQueue.poll()
        } else {
            //如果view正处于父布局中，那么移除自己，并且记录为已经显示过
            (parent as? ViewGroup)?.removeView(this)
            // This flag is written only in the empty-queue branch.
            appConfig.getConfig().put(true, "app_home_user_guide_shown")
        }
    }
}
