package com.sg.selsadex.ui.common.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.R
import com.sg.selsadex.core.ui.activity.ActivityBackground
import common.toast
import dagger.hilt.android.AndroidEntryPoint
import preview.ImagePreviewViewModel

@AndroidEntryPoint
class ImagePreviewActivity : Hilt_ImagePreviewActivity() {

    private val viewModel: ImagePreviewViewModel by viewModels()

    private val fixedTitle by lazy {
        getString(R.string.activity_image_preview_title)
    }

    @Composable
    override fun ActivityContentView() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        val isDarkMode = getUiDisplayModeController().isNightMode()

        ActivityBackground(
            isDarkMode = isDarkMode,
            defaultBackgroundColor = if (!isDarkMode) {
                colorResource(R.color.page_flat_bg_color)
            } else {
                colorResource(R.color.page_flat_bg_color_night)
            },
        )

        // Falls back to the same string that onCreate stores, for a state that has no title yet.
        val title = state.title ?: stringResource(R.string.activity_image_preview_title)
        val hasTitleBar = state.hasTitleBar
        val currentIndex = state.currentIndex
        val imageGalleryList = state.images

        ImagePreviewScreen(
            title,
            hasTitleBar,
            currentIndex,
            imageGalleryList,
            isDarkMode,
            ::goBackToHistory,
        ) { position ->
            viewModel.updateState(false) { it.copy(currentIndex = position) }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // A missing extra is treated the same as an empty list.
        val data = intent.getStringArrayListExtra(
            "key_gallery_List",
        ) ?: arrayListOf()

        // With no images, no state is set and the screen closes after a toast.
        if (data.isEmpty()) {
            R.string.activity_image_preview_none_images.toast()
            goBackToHistory()
        } else {
            val title = fixedTitle
            // The title bar is shown by default. The start page defaults to 0 and is not
            // range-checked here.
            val hasTitleBar = intent.getBooleanExtra(
                "has_title_bar",
                true,
            )
            val index = intent.getIntExtra(
                "initial_position",
                0,
            )
            viewModel.updateState(false) {
                it.copy(
                    images = data.toMutableStateList(),
                    currentIndex = index,
                    hasTitleBar = hasTitleBar,
                    title = title,
                )
            }
        }
    }

}
