/*
 * Returns a copy of the submit state with text as questionDescription when kind is 0, otherwise as
 * emailContact.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState

class FaqStateUpdater(val text: String, val kind: Int): (FeedbackSubmitUiState) -> FeedbackSubmitUiState {
    override fun invoke(state: FeedbackSubmitUiState): FeedbackSubmitUiState = if (kind == 0) state.copy(questionDescription = text) else state.copy(emailContact = text)
}
