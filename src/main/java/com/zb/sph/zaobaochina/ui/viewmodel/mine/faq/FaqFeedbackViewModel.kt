/*
 * Holds the FAQ feedback form in a FeedbackSubmitUiState and changes it only through copy inside
 * updateUiState. The page calls initialize once, then the text and image methods as the user
 * edits. submitFeedback checks the latest state and sends the type, email, text and image files to
 * FeedbackApiRepo. Every outcome, including a failed check, goes to handleSubmitResult, which
 * hides the loading dialog and then either marks the form successful or shows a snackbar.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.app.Activity
import android.content.Context
import android.view.View
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.utils.view.KeyboardUtils
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByViewModel
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModel
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import feedback.getFeedbackTypeName
import java.io.File

class FaqFeedbackViewModel(
    private val context: Context,
    private val feedbackApiRepo: FeedbackApiRepo
) : UiStateViewModel() {

    /**
     * This is a getter, so each read builds a fresh form with its optional fields null, an empty
     * image list and both flags false.
     */
    override val initialState: ViewModelMarker
        get() = FeedbackSubmitUiState(false, null, null, null, null, emptyList(), false)


    /** Fills the form once from the page's arguments: the question type and attached images. */
    fun initialize(feedbackType: String?, imagePaths: List<String>?) {
        updateUiState { state ->
            val current = state as FeedbackSubmitUiState
            // The isInitialized guard makes later calls return the state unchanged, so edits are
            // not overwritten. Extra paths are dropped: with five paths, only the first three are
            // kept.
            if (current.isInitialized) current
            else current.copy(
                isInitialized = true,
                feedbackType = feedbackType,
                feedbackImageList = imagePaths.orEmpty().take(MAX_IMAGES),
            )
        }
    }

    fun updateContent(text: String) {
        updateUiState { (it as FeedbackSubmitUiState).copy(questionDescription = text) }
    }

    fun updateEmail(text: String) {
        updateUiState { (it as FeedbackSubmitUiState).copy(emailContact = text) }
    }

    /** Remembers which image slot the picker was opened for. */
    fun onAddImageClick(position: Int) {
        updateUiState { (it as FeedbackSubmitUiState).copy(imgPickPosition = position) }
    }

    /** A picked image fills the slot it was picked for, or is appended while there is room. */
    fun addImage(path: String) {
        updateUiState { state ->
            val current = state as FeedbackSubmitUiState
            val images = current.feedbackImageList.toMutableList()
            val position = current.imgPickPosition
            // A pick position inside the list replaces that image: with [a, b] and position 1, b
            // becomes the new path. With no valid position, the path is appended only while the
            // list is below MAX_IMAGES, so a fourth image is dropped. The position is cleared in
            // every case.
            if (position != null && position in images.indices) images[position] = path
            else if (images.size < MAX_IMAGES) images.add(path)
            current.copy(feedbackImageList = images, imgPickPosition = null)
        }
    }

    fun removeImage(position: Int) {
        updateUiState { state ->
            val current = state as FeedbackSubmitUiState
            // Filtering by index leaves the list unchanged when position is out of range.
            current.copy(feedbackImageList = current.feedbackImageList.filterIndexed { i, _ -> i != position })
        }
    }

    fun submitFeedback(activity: Activity?, rootView: View) {
        val baseActivity = (activity ?: rootView.context) as? BaseActivity
        if (baseActivity != null) {
            KeyboardUtils.hideKeyboard(baseActivity)
        }
        // The dialog is shown before validation, so every exit below must reach handleSubmitResult
        // to hide it.
        baseActivity?.showLoadingDialog()

        val callback: (ApiErrorBase) -> Unit = { result ->
            handleSubmitResult(baseActivity, this, rootView, result)
        }

        val currentState = uiState.value as FeedbackSubmitUiState
        // A null description counts as length 0, so four characters fail and five pass.
        val isLengthError = (currentState.questionDescription?.length ?: 0) < 5
        if (isLengthError) {
            showSnackBarResByViewModel(context,
                R.string.feedback_page_question_description_text_length_require)
            // The failed check still goes through the callback so that the loading dialog is
            // hidden.
            callback.invoke(ErrorResult())
            return
        }
        val isEmailError = !currentState.emailContact.isNullOrEmpty() && !currentState.emailContact.matches(
            Regex("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"))
        if (isEmailError) {
            showSnackBarResByViewModel(context, R.string.feedback_page_contact_email_error)
            callback.invoke(ErrorResult())
            return
        }
        val feedbackType =
            currentState.feedbackType.getFeedbackTypeName { context.getString(R.string.faq_feedback_page_other_questions) }
        val emailContact = currentState.emailContact
        val questionDescription = currentState.questionDescription
        val images = currentState.feedbackImageList

        feedbackApiRepo.submitFeedback(feedbackType,
            emailContact.orEmpty(),
            questionDescription.orEmpty(),
            images.map { File(it) },
            callback, this)

    }

    companion object {
        /** The form takes at most three screenshots. */
        const val MAX_IMAGES = 3

        /**
         * Hides the loading dialog first, whatever the result. An error code of "413" (HTTP
         * payload too large) shows the large-images message and stops, and a SuccessResult sets
         * isFeedbackSuccessful. For other failures, the error body is searched case-sensitively
         * for "413 Request Entity Too Large". A failure with no error code returns without any
         * snackbar, even when that text is found. Otherwise the large-images text or the generic
         * failure message is shown.
         */
        private fun handleSubmitResult(activity: BaseActivity?, vm: FaqFeedbackViewModel, view: View, callback: ApiErrorBase) {
            activity?.hideLoadingDialog()

            if (callback.errorCode == "413") {
                vm.showSnackBarResByViewModel(vm.context,
                    R.string.feedback_page_submit_explain_failed_large_images)
                return
            }

            if (callback is SuccessResult<*>) {
                with(vm) { vm.updateUiState { (it as FeedbackSubmitUiState).copy(isFeedbackSuccessful = true) } }
            } else {
                val textToShow = if (callback is ErrorResult &&
                    callback.errorBodyText?.contains("413 Request Entity Too Large", false) == true) {
                    view.context.getString(R.string.feedback_page_submit_explain_failed_large_images)
                } else {
                    null
                }
                if (callback.errorCode.isNullOrEmpty()) {
                    return
                }

                if (textToShow.isNullOrEmpty()) {
                    vm.showSnackBarResByViewModel(vm.context,
                        R.string.feedback_page_submit_explain_failed)
                } else {
                    vm.showSnackBarTextByViewModel(textToShow)
                }
            }
        }
    }

}
