/*
 * Shows a captured screenshot and acts on it: the image path comes from the intent, reaches the
 * view model through loadData, and PageContentView renders the resulting state. A click arrives as
 * an integer: 0 copies the image into a Downloads folder, 1 launches a share intent and logs a
 * share event, and any other value opens the feedback route. A finished save, or a return from the
 * share activity, leads to goBackToHistory; onNewIntent swaps the intent and reloads with
 * forceRefresh.
 */
package com.sg.selsadex.ui.mine.faq

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import android.widget.Toast
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission
import com.sg.selsadex.R
import com.sg.selsadex.vm.mine.faq.ScreenShotFaqState
import com.sg.selsadex.vm.mine.faq.ScreenShotFaqViewModel
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.page.mine.faq.PageContentView
import com.zb.sph.zaobaochina.ui.router.AppNavRouter

import dagger.hilt.android.AndroidEntryPoint

import app.util.ShareUtils
import app.util.getUriForFile2
import tracking.ShareClickParams

import java.io.File

@AndroidEntryPoint
class ScreenShotFaqActivity : ComposeActivity() {

    /**
     * Read from the current intent's "feedback_image_path" extra (the screenshot listener's), and
     * null if it is absent. onNewIntent replaces the intent, so a later screenshot's path is read.
     */
    private val imgPath: String? get() = intent.getStringExtra("feedback_image_path")

    /**
     * Its uiState supplies the path used for display, save and share; only the feedback branch
     * reads imgPath directly.
     */
    private val viewModel: ScreenShotFaqViewModel by viewModels()

    @Composable
    override fun Content() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // A null path from the state becomes a null File. The build's screenshot page draws its
        // own background in the app's theme.
        PageContentView(
            screenshotFile = state.imagePath?.let { File(it) },
            onScreenshotClick = { v ->
                handleImageAction(state, v)
            },
            onBack = {
                goBackToHistory()
            },
        )
    }

    private fun showToast(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

    /**
     * Records a share event with the given result and the image content type; nothing is recorded
     * when the tracker is null.
     */
    private fun screenShotShareEvent(result: String) {
        analyzeTracker.tracker?.trackEvent(EventType.Share.value, ShareClickParams().apply {
            setPageName(pageStatisticsCreator.getCachedScreenName(isArticle = true))
            setResult(result)
            setContentType(ShareContentType.Image.value)
        })
    }

    private fun handleImageAction(
        state: ScreenShotFaqState,
        v: Int,
    ) {
        when (v) {
            0 -> {
                val path = state.imagePath
                if (path.isNullOrEmpty() || !File(path).exists()) {
                    showToast(R.string.activity_screen_shot_faq_image_not_exists)
                    return
                }
                val imageFile = File(path)
                // Non-emulated primary storage uses the first existing app-specific Downloads
                // folder; emulated storage uses the shared public Downloads folder.
                val targetDir = if (!Environment.isExternalStorageEmulated()) {
                    getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS).firstOrNull { it.exists() }
                } else {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                }
                if (targetDir == null) {
                    showToast(R.string.activity_screen_shot_faq_image_cannot_save)
                    return
                }
                // Without the media permission, open the permission settings instead of saving.
                if (!XXPermissions.isGrantedPermissions(this, listOf(ReadMediaImagesPermission()))) {
                    // Nothing retries after the settings screen; the user has to grant access and
                    // tap save again.
                    XXPermissions.startPermissionActivity(this)
                    showToast(R.string.activity_screen_shot_faq_image_cannot_save_no_permissions)
                    return
                }
                // Keeps the source name, so a source file shot.png is copied to
                // Downloads/shot.png, and saving it twice overwrites the first copy.
                val targetFile = File(targetDir, imageFile.name)
                // Any exception from the copy becomes the cannot-save toast instead of
                // propagating.
                if (runCatching { imageFile.copyTo(targetFile, overwrite = true) }.isSuccess) {
                    showToast(R.string.activity_screen_shot_faq_save_pic_success)
                } else {
                    showToast(R.string.activity_screen_shot_faq_image_cannot_save)
                }
                // Reached after a successful or a failed copy, but not after any early return
                // above.
                goBackToHistory()
            }

            1 -> {
                val path = state.imagePath
                if (path.isNullOrEmpty()) {
                    showToast(R.string.activity_screen_shot_faq_image_not_exists)
                    screenShotShareEvent("failed")
                    return
                }
                val imageFile = File(path)
                if (!imageFile.exists()) {
                    showToast(R.string.activity_screen_shot_faq_image_not_exists)
                    screenShotShareEvent("failed")
                    return
                }
                // The file becomes a URI through getUriForFile2 and is sent with the app name
                // string and an empty string; the launcher callback leaves the screen when the
                // share activity returns.
                shareImageLauncher.launch(
                    ShareUtils.createImageShareIntent(
                        getUriForFile2(imageFile),
                        getString(com.sg.brisarex.R.string.app_name),
                        "",
                    )
                )
                // Logged as success once the intent is launched, whatever the user then does in
                // the share activity.
                screenShotShareEvent("success")
            }

            else -> {
                AppNavigatorRouteCompanion.openRoute(
                    this,
                    AppNavRouter.Feedback(
                        feedbackImagePaths = if (imgPath.isNullOrEmpty() || !File(imgPath!!).exists()) {
                            arrayListOf()
                        } else {
                            arrayListOf(imgPath!!)
                        },
                    ),
                )
            }
        }
    }

    /**
     * Initialized as a property, so registration happens during construction, before the activity
     * starts, as registerForActivityResult requires.
     */
    private val shareImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        goBackToHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The path is passed as a lambda, so it is read from the intent when the view model
        // invokes it.
        viewModel.loadData(
            forceRefresh = false,
        ) { imgPath }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must come before loadData, because the imgPath getter reads whichever intent is current.
        setIntent(intent)
        // The new intent's path replaces the one loaded before.
        viewModel.loadData(
            forceRefresh = true,
        ) { imgPath }
    }

    /**
     * first is the fade_in and second the fade_out animation; each read builds a new Pair.
     */
    val backEventAnimResourceIds: Pair<Int, Int> get() = com.sg.brisarex.R.anim.fade_in to com.sg.brisarex.R.anim.fade_out

}
