/*
 * Holds the FAQ screen's state: question strings read from a string-array resource, and expandable
 * FaqQuestion items seeded from FaqQuestion.defaultQuestions. The expandable list is a Compose
 * snapshot list inside the state, so expandedOrFoldFaqMoreQuestions rewrites it in place and then
 * republishes it through applyNewState.
 */
package com.sg.selsadex.vm.mine.faq

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import com.sg.selsadex.R
import com.sg.selsadex.core.vm.ComposeViewModel
import faq.FaqQuestion

class FaqFeedbackViewModel(
    private val context: Context,
) : ComposeViewModel<FaqFeedbackState>() {
    override fun copyState(origin: FaqFeedbackState): FaqFeedbackState {
        return origin.copy()
    }

    override fun createInitialState(): FaqFeedbackState {
        return FaqFeedbackState(
            faqQuestions = mutableStateListOf<String>().apply {
                addAll(context.resources.getStringArray(R.array.activity_faq_questions).toList())
            },
            faqMoreQuestions = mutableStateListOf<FaqQuestion>().apply {
                addAll(FaqQuestion.defaultQuestions)
                // Drops the final default entry; remove deletes the first element equal to it, and
                // last() throws if the defaults are empty.
                remove(last())
            },
        )
    }

    /**
     * At most one item stays expanded. With three items and item 1 open, tapping 1 closes all of
     * them and tapping 0 opens only item 0. An out-of-range index collapses every item.
     */
    fun expandedOrFoldFaqMoreQuestions(index: Int) {
        val faqMoreQuestions = uiState().value.faqMoreQuestions
        // Toggle the tapped question and collapse all the others.
        val newList = faqMoreQuestions.mapIndexed { questionIndex, faqQuestion ->
            val isExpanded =
                if (questionIndex == index) {
                    if (faqQuestion.isExpanded) {
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
            faqQuestion.copy(isExpanded = isExpanded)
        }
        faqMoreQuestions.clear()
        faqMoreQuestions.addAll(newList)
        applyNewState { this.faqMoreQuestions = faqMoreQuestions }
    }
}
