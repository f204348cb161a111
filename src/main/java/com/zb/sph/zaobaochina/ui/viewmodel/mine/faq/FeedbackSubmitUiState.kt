/*
 * Holds the feedback submit form's state: type, description, email, picked images and their pick
 * position, and whether submission succeeded.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker

data class FeedbackSubmitUiState(
    var isInitialized: Boolean,
    val imgPickPosition: Int?,
    val feedbackType: String?,
    val questionDescription: String?,
    val emailContact: String?,
    val feedbackImageList: List<String>,
    val isFeedbackSuccessful: Boolean
) : ViewModelMarker
