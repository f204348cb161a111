/*
 * Supplies the three pages of a first-run guide to a RecyclerView, each page backed by its own
 * view binding. getItemViewType maps a position to type 1, 2 or 3, and onCreateViewHolder inflates
 * the matching binding. onBindViewHolder casts the holder's binding back to that type, so the two
 * mappings must stay in step. Each bind colors the title for night or day mode and highlights a
 * suffix of the title string. The last page's button saves a flag and then opens the home screen.
 */
package com.sg.selsadex.ui.guide

import android.content.Context
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.sg.brisarex.app.ScreenUtils
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.databinding.ViewGuide1stBinding
import com.sg.selsadex.databinding.ViewGuide2ndBinding
import com.sg.selsadex.databinding.ViewGuide3rdBinding
import com.sg.selsadex.ui.home.main.HomeActivity
import com.zb.sph.zaobaochina.R
import d0.ContextColorUtils
import le.SingleClickHelper

class GuideAdapter(
    private val context: Context,
) : RecyclerView.Adapter<GuideViewHolder<*>>() {

    /**
     * Created on first use, which is the first onCreateViewHolder call.
     */
    private val layoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Builds the title text, highlighting everything from [endIndex] on in the primary color.
     */
    private fun getSpannedTitle(@StringRes textId: Int, endIndex: Int): SpannedString = buildSpannedString {
        // endIndex must not exceed the string length, or substring throws. For example, "ABCDEFGH"
        // with 4 gives "ABCD" in the TextView's own color and "EFGH" in the primary color.
        val text = context.getString(textId)
        append(text.substring(0, endIndex))
        inSpans(ForegroundColorSpan(ContextColorUtils.getColor(context, R.color.color_primary))) {
            append(text.substring(endIndex))
        }
    }

    /**
     * Any other position yields 0, which onCreateViewHolder's else branch would inflate as the
     * third page.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> 1
        1 -> 2
        2 -> 3
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder<*> = when (viewType) {
        1 -> ViewGuide1stBinding.inflate(layoutInflater, parent, false).let(::GuideViewHolder)
        2 -> ViewGuide2ndBinding.inflate(layoutInflater, parent, false).let(::GuideViewHolder)
        else -> ViewGuide3rdBinding.inflate(layoutInflater, parent, false).let(::GuideViewHolder)
    }

    override fun onBindViewHolder(holder: GuideViewHolder<*>, position: Int) {
        // White in night mode and black otherwise. It colors the unhighlighted part of each title.
        val sepColor = ContextColorUtils.getColor(
            context,
            if (ScreenUtils.isNightMode(context)) {
                R.color.white
            } else {
                R.color.black
            }
        )
        // The type comes from holder.d(), and each branch casts holder.binding to the binding
        // inflated for that type. A mismatch throws ClassCastException.
        when (getItemViewType(holder.d())) {
            1 -> {
                (holder.binding as ViewGuide1stBinding).run {
                    tvGuideTitle.run {
                        setTextColor(sepColor)
                        // The first 4 characters take sepColor, and the remainder takes the
                        // primary color.
                        text = getSpannedTitle(R.string.activity_guide_1st_title, 4)
                    }
                }
            }

            2 -> {
                (holder.binding as ViewGuide2ndBinding).run {
                    tvGuideTitle.run {
                        setTextColor(sepColor)
                        text = getSpannedTitle(R.string.activity_guide_2nd_title, 6)
                    }
                }
            }

            else -> {
                (holder.binding as ViewGuide3rdBinding).run {
                    tvGuideTitle.run {
                        setTextColor(sepColor)
                        // Only the first 2 characters stay in sepColor.
                        text = getSpannedTitle(R.string.activity_guide_3rd_title, 2)
                    }
                    btnEnter.run {
                        // Night mode uses a transparent button with a white border; day mode uses
                        // a white button.
                        background = ScreenUtils.getDrawable(
                            context,
                            if (ScreenUtils.isNightMode(context)) {
                                R.drawable.btn_transparent_with_white_border_base
                            } else {
                                R.drawable.btn_white_base
                            }
                        )
                        // On click, false is stored under first_time_running before HomeActivity
                        // starts.
                        SingleClickHelper.setOnSingleClickListener(this, 800L) {
                            AppGlobalConfig.config.save(false, "first_time_running")
                            HomeActivity.start(context)
                        }
                    }
                }
            }
        }
    }

    /**
     * Always three pages, one per view type, so positions beyond 2 are never bound.
     */
    override fun getItemCount() = 3
}
