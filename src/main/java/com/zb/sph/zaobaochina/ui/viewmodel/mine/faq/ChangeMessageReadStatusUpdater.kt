package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker

/**
 * Marks the history entry at [itemIndex] as having no unread replies; an index outside the list
 * leaves the state as it is.
 */
class ChangeMessageReadStatusUpdater(private val itemIndex: Int) : (ViewModelMarker) -> ViewModelMarker {
    override fun invoke(state: ViewModelMarker): ViewModelMarker {
        val uiState = state as FeedbackHistoryUiState
        if (itemIndex !in uiState.feedbackList.indices) return uiState
        val list = uiState.feedbackList.toMutableList()
        list[itemIndex] = list[itemIndex].copy(hasUnReadMsg = false)
        return uiState.copy(feedbackList = list)
    }
}
