/*
 * RecyclerView adapter with one header row (view type 1) followed by one row per question from
 * ParentQuestions. Row n shows questions[n - 1], and the item count is the question count plus
 * one. Each question row shows its title and description and an expandable child list. Tapping a
 * row works as an accordion, with expansion kept in each item's isExpanded flag. filter builds a
 * new list but holds the same item objects, so that flag is shared with anything else referring to
 * them.
 */
package com.sg.selsadex.ui.mine.faq.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sg.brisarex.app.ScreenUtils
import com.zb.sph.zaobaochina.R
import compat.ContextColorUtils
import com.sg.selsadex.ui.mine.faq.adapter.FaqFeedbackChoiceBinding
import databinding.FaqTitleBinding
import ext.dimenPixels
import extensions.setOnSingleClickListener
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo as FaqItem

class FaqMultiplyAdapter(private val context: Context, private val onQuestionClick: ((FaqItem) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * ParentQuestions is the lazy initializer, so the question list is built once on first access
     * and fixed for this adapter's life.
     */
    private val questions by lazy(ParentQuestions)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This index, not the position argument, drives the question lookup and the click handler;
        // the header bind uses position.
        val adapterPosition = holder.d()
        if (holder.itemViewType == 1) {
            FaqViewHolder.bind((holder as FaqViewHolder), context.getString(R.string.activity_faq_feedback_title), position, false)
        } else {
            val choiceHolder = holder as FeedbackChoiceViewHolder
            // Row 1 maps to questions[0] because row 0 is the header.
            val parentQuestion = questions[adapterPosition - 1]
            // With 3 questions itemCount is 4, so only row 3 counts as last.
            val isLast = adapterPosition == (itemCount - 1)
            val itemContext = choiceHolder.itemView.context
            val arrowRight = ScreenUtils.getDrawable(itemContext, R.drawable.ic_common_arrow_right)
            val arrowDown = ScreenUtils.getDrawable(itemContext, R.drawable.ic_common_arrow_down)
            choiceHolder.binding.apply {
                // Title followed by the description in full-width brackets, smaller and in the secondary color
                val title = SpannableStringBuilder()
                title.append(parentQuestion.title)
                val spans = arrayOf(
                    ForegroundColorSpan(ContextColorUtils.getColor(itemContext, R.color.text_color_secondary)),
                    AbsoluteSizeSpan(dimenPixels(itemContext, R.dimen.sp_13), false)
                )
                // The spans cover only the bracketed description. For a title of length 5 they run
                // from offset 5 to the end. INCLUSIVE_EXCLUSIVE lets text inserted at the start
                // take the spans, while text appended at the end does not.
                val start = title.length
                title.append("\uff08" + parentQuestion.description + "\uff09")
                for (span in spans) {
                    title.setSpan(span, start, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                text1.text = SpannedString(title)
                text1.setCompoundDrawables(null, null, arrowDown, null)
                text1.background = ScreenUtils.getSelectableItemBackground(itemContext)
                // The divider is hidden only on the last row, and only when that row is collapsed
                // or has no children.
                vDivider.visibility =
                    if (!isLast || (parentQuestion.isExpanded && parentQuestion.children.isNotEmpty())) View.VISIBLE else View.GONE
                // A new child adapter and item listener are made on every bind, so they always
                // match this row's question.
                lvChoice.adapter = FaqChildListAdapter(parentQuestion, itemContext, isLast, arrowRight)
                lvChoice.onItemClickListener = FaqChildItemClickListener(choiceHolder, parentQuestion)
                lvChoice.visibility =
                    if (parentQuestion.children.isNotEmpty() && parentQuestion.isExpanded) View.VISIBLE else View.GONE
            }
        }
        holder.itemView.apply {
            // The header row clears any click listener the reused view may still carry.
            if (adapterPosition == 0) {
                setOnClickListener(null)
            } else {
                setOnSingleClickListener(800L) {
                    // adapterPosition is captured at bind time, so the tap acts on the question
                    // that was bound.
                    val question = questions[adapterPosition - 1]
                    if (question.isExpanded) {
                        // Collapsing touches one row only, so a single-item refresh is enough.
                        question.isExpanded = false
                        notifyItemChanged(adapterPosition)
                    } else {
                        // Expand only the tapped question and collapse the others
                        questions.forEachIndexed { index, item ->
                            item.isExpanded = index == adapterPosition - 1
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than 1 gets a choice holder; getItemViewType gives 3 for all
        // question rows.
        return if (viewType != 1) {
            FeedbackChoiceViewHolder(FaqFeedbackChoiceBinding.inflate(layoutInflater, parent, false), onQuestionClick)
        } else {
            FaqViewHolder(FaqTitleBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return (questions.size + 1)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 3
    }
}
