package com.sg.selsadex.ui.mine.faq

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sg.selsadex.R
import com.sg.selsadex.core.ui.activity.ActivityBackground
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.vm.mine.faq.ScreenShotFaqUiState
import com.sg.selsadex.vm.mine.faq.ScreenShotFaqViewModel

import dagger.hilt.android.AndroidEntryPoint

import toast.ToastHelper
import share.ShareIntentBuilder
import share.getFileUri
import fileutils.copyFile
import navigation.ArticleNavigator

import java.io.File
import java.util.ArrayList

@AndroidEntryPoint
class ScreenShotFaqActivity : BaseActivity() {

    /**
     * Read from the launching intent's "imgPath" extra, and null if it is absent. Being lazy, it
     * keeps the first value it reads, so a later onNewIntent does not change it.
     */
    private val imgPath by lazy { intent.getStringExtra("imgPath") }

    private val viewModel: ScreenShotFaqViewModel by viewModels()

    @Composable
    override fun ActivityContentView() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        val useDarkTheme = uiDisplayModeController.isDarkMode()
        ActivityBackground(useDarkTheme, color = colorResource(id = if (useDarkTheme) {
            R.color.activity_faq_feedback_board_bg_color_night
        } else {
            R.color.activity_faq_feedback_board_bg_color
        }))
        // A null path from the state becomes a null File.
        ScreenShotContent(
            useDarkTheme = useDarkTheme,
            imagePath = state.imagePath()?.let { File(it) },
            onImageActionClick = { v ->
                handleImageAction(state, v)
            },
            onCloseClick = {
                goBackToHistory()
            },
        )
    }

    /**
     * v selects the action. 0 saves the image to Downloads, 1 shares it, and any other value opens
     * feedback.
     */
    private fun handleImageAction(
        state: ScreenShotFaqUiState,
        v: Int,
    ) {
        when (v) {
            0 -> {
                val path = state.imagePath()
                // A null, empty or missing path stops here, before any directory or permission
                // work.
                if (path.isNullOrEmpty() || !File(path).exists()) {
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_image_not_exists)
                    return
                }
                val imageFile = File(path)
                // Without emulated storage, the first existing app-specific Downloads directory is
                // used, and it is null if none exists. Otherwise the shared public Downloads
                // directory is used.
                val targetDir = if (!Environment.isExternalStorageEmulated()) {
                    getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS).firstOrNull { it.exists() }
                } else {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                }
                if (targetDir == null) {
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_image_cannot_save)
                    return
                }
                // Without the media permission, open the permission settings instead of saving.
                if (!com.hjq.permissions.t.e(
                        this,
                        com.hjq.permissions.m0.b(arrayOf("android.permission.READ_MEDIA_IMAGES")),
                    )
                ) {
                    val permissionIntent = com.hjq.permissions.t.b(this, ArrayList<String>(0))
                    com.hjq.permissions.s_2.b(com.hjq.permissions.q_2(this), permissionIntent)
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_image_cannot_save_no_permissions)
                    return
                }
                // The copy keeps the source file name, so saving the same image twice targets the
                // same file.
                val targetFile = File(targetDir, imageFile.name)
                if (imageFile.copyFile(targetFile)) {
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_save_pic_success)
                } else {
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_image_cannot_save)
                }
                // Reached whether or not the copy succeeded. The earlier returns leave the screen
                // open.
                goBackToHistory()
            }

            1 -> {
                val path = state.imagePath()
                // Each failure records a "failed" share event and keeps the screen open.
                if (path.isNullOrEmpty()) {
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_image_not_exists)
                    analyzeTracker.track { screenShotShareEvent("failed") }
                    return
                }
                val imageFile = File(path)
                if (!imageFile.exists()) {
                    ToastHelper.showToast(R.string.activity_screen_shot_faq_image_not_exists)
                    analyzeTracker.track { screenShotShareEvent("failed") }
                    return
                }
                // The launcher callback goes back once the share screen returns.
                shareImageLauncher.launch(
                    ShareIntentBuilder.createShareIntent(
                        getFileUri(this, imageFile),
                        getString(com.sg.brisarex.R.string.app_name),
                        "",
                    )
                )
                // Recorded as a success as soon as the intent is launched, before any share target
                // is chosen.
                analyzeTracker.track { screenShotShareEvent("success") }
            }

            else -> {
                ArticleNavigator.openFeedback(
                    aty = this,
                    faqId = null,
                    imgList = if (imgPath.isNullOrEmpty() || !File(imgPath!!).exists()) {
                        arrayListOf()
                    } else {
                        arrayListOf(imgPath!!)
                    },
                    articleType = 6,
                )
            }
        }
    }

    /**
     * Registered as a field initializer, before the activity is created. Any result, including
     * cancel, goes back.
     */
    private val shareImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        goBackToHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadData(
            forceRefresh = false,
        ) { imgPath }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Receives the same cached imgPath as onCreate.
        viewModel.loadData(
            forceRefresh = false,
        ) { imgPath }
    }

    override fun getBackEventAnimResourceIds(): Pair<Int?, Int?> = com.sg.brisarex.R.anim.fade_in to com.sg.brisarex.R.anim.fade_out

}
