/*
 * Flat FAQ list whose first row is the question-section title and whose remaining rows come from
 * the question string array. All rows use FaqViewHolder. Tapping a question reports its zero-based
 * index in that array, while the header row does nothing.
 */
package com.sg.selsadex.ui.mine.faq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zb.sph.zaobaochina.R
import databinding.FaqTitleBinding
import extensions.setOnSingleClickListener

class FaqSimpleAdapter(private val context: Context, private val onItemClick: ((Int) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The title is placed ahead of the resource strings, so array index i + 1 holds question i.
     */
    private val questionDataSource: Array<out String> by lazy {
        arrayOf(
            context.getString(R.string.activity_faq_question_title),
            *context.resources.getStringArray(R.array.activity_faq_questions)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FaqViewHolder
        val adapterPosition = viewHolder.d()
        // Only the final row is flagged as last.
        FaqViewHolder.bind(viewHolder, questionDataSource[adapterPosition], adapterPosition, adapterPosition == questionDataSource.size - 1)
        viewHolder.itemView.apply {
            if (adapterPosition == 0) {
                setOnClickListener(null)
            } else {
                setOnSingleClickListener(800L) {
                    // Row 1 reports 0, its index in the questions array; a null callback makes the
                    // tap do nothing.
                    onItemClick?.invoke(adapterPosition - 1)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FaqViewHolder(FaqTitleBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return questionDataSource.size
    }
}
