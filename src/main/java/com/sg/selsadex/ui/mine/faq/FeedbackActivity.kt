/*
 * Lets the user write feedback text, attach images and submit, while FeedbackViewModel holds the
 * draft text, the image list and whether submitting is allowed. A picked image reaches uploadImage
 * through one of two result launchers. The screen's other callbacks edit the text, retry or remove
 * failed uploads, and preview images. onCreate asks the view model to load data and shows any
 * message it returns as a toast. Submitting hides the keyboard, shows a loading dialog and leaves
 * the page only on success.
 */
package com.sg.selsadex.ui.mine.faq

import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.R
import com.sg.selsadex.core.ui.activity.ActivityBackground
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.utils.view.hideSoftKeyboard
import com.sg.selsadex.vm.mine.faq.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FeedbackActivity: BaseActivity() {

    val viewModel: FeedbackViewModel by viewModels()
    /**
     * Both launchers are registered as property initializers, so registration happens before the
     * activity starts, as registerForActivityResult requires. Each ignores a null uri, which is
     * what comes back when the user cancels the picker.
     */
    private val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            it?.let { uri ->
                viewModel.uploadImage(uri)
            }
        }
    /**
     * This is the fallback for devices without the system photo picker; it takes a MIME type
     * filter string instead of a PickVisualMediaRequest.
     */
    private val pickImageContentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) {
            it?.let { uri ->
                viewModel.uploadImage(uri)
            }
        }

    @Composable
    override fun ActivityContentView() {
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val isDark = uiDisplayModeController.isNightMode()
        ActivityBackground(isDark = isDark, backgroundColor = colorResource(if (!isDark) R.color.page_flat_bg_color else R.color.page_flat_bg_color_night))
        FeedbackScreen(
            isDark = isDark,
            title = state.value.title,
            btnText = state.value.btnText,
            dataList = state.value.dataList,
            content = state.value.content,
            isCanSubmit = state.value.isCanSubmit,
            onBack = this::goBackToHistory,
            onSubmit = this::submitFeedback,
            hideSoftKeyboard = this::hideSoftKeyboard,
            removeFailedImg = { viewModel.removeFailedImg(it) },
            onContentChange = { viewModel.updateContent(it) },
            onAddImage = {
                // Prefer the system photo picker, fall back to a plain content chooser
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
                    pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } else {
                    pickImageContentLauncher.launch("image/*")
                }
            },
            onImageClick = { index, _ -> viewModel.previewImage(this, state.value.dataList, index) },
            onRetryUpload = { index, image -> viewModel.retryUpload(index, image) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadData(false) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun submitFeedback() {
        hideSoftKeyboard()
        showLoadingDialog()
        // The dialog is dismissed in both outcomes. On failure the activity stays open, so the
        // user keeps their draft and can try again.
        viewModel.submit { success ->
            dismissLoadingDialog()
            if (success) goBackToHistory()
        }
    }

}
