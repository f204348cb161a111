/*
 * Supplies the FAQ page's starting state from a string-array resource of tip questions and the
 * default feedback types minus their final entry.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.content.Context
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo

class FeedbackPageViewModel(
    private val context: Context,
    private val feedbackApiRepo: FeedbackApiRepo,
) : UiStateViewModel() {
    override val initialState: ViewModelMarker get() {
        val tipsQuestions = ArrayList<String>()
        tipsQuestions.addAll(context.resources.getStringArray(R.array.faq_feedback_page_questions).toList())
        val otherQuestions = ArrayList<FeedbackTypeInfo>(FeedbackTypeInfo.defaultQuestions)
        // Copying into a new ArrayList leaves the shared defaultQuestions untouched. Remove with
        // last() deletes the first element equal to the last one, and last() throws if the list is
        // empty.
        otherQuestions.remove(otherQuestions.last())
        return FaqUiState(false, tipsQuestions, otherQuestions)
    }

}
