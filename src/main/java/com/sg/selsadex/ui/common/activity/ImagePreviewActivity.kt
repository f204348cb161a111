/*
 * Shows a pager of image URIs passed in the launching intent, with an optional title bar and a
 * chosen starting page. onCreate reads the extras and hands them to the view model, and Content
 * renders the model's state. Whenever the pager lands on another page, Content asks the model to
 * retitle.
 */
package com.sg.selsadex.ui.common.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.vm.common.ImagePreviewViewModel
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity
import com.zb.sph.zaobaochina.ui.page.common.PageContentView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ImagePreviewActivity : ComposeActivity() {

    private val viewModel: ImagePreviewViewModel by viewModels()

    /**
     * Lazy so the string is read only once the activity has its resources; it serves both as the
     * title fallback and as the base title given to the view model.
     */
    private val fixedTitle by lazy {
        getString(R.string.activity_image_preview_title)
    }

    @Composable
    override fun Content() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // The build's image preview page draws its own background and title bar.
        PageContentView(
            showToolbar = state.toolbarVisible,
            title = state.title ?: fixedTitle,
            hideTitle = !state.toolbarVisible,
            initialPage = state.currentPosition,
            images = state.imgUris,
            onBack = ::goBackToHistory,
        ) { position ->
            viewModel.updateTitleByPageIndex(position, fixedTitle)
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        val data = intent.getStringArrayListExtra(
            "key_gallery_List",
        ) ?: arrayListOf()

        // With no images the model is never initialized, and the activity leaves right after the
        // toast.
        if (data.isEmpty()) {
            Toast.makeText(this, R.string.activity_image_preview_none_images, Toast.LENGTH_SHORT).show()
            goBackToHistory()
        } else {
            val hasTitleBar = intent.getBooleanExtra(
                "has_title_bar",
                true,
            )
            val index = intent.getIntExtra(
                "initial_position",
                0,
            )
            viewModel.initialize(index, fixedTitle, data, hasTitleBar)
        }
    }

}
