/*
 * Shows a captured screenshot above a bottom panel with save, share and feedback actions and a
 * cancel button. ScreenShotFaqPage gets the view model, reruns the loader whenever the path
 * changes, and turns the view model's image path into a File for PageContentView. PageContentView
 * lays out the image and BottomOperateView. The panel reports a tap only by its list position, and
 * the page maps 0, 1 and anything else to save, share and feedback, so the item order and the when
 * branches must stay aligned. Save, any share result and cancel all pop this page from the back
 * stack.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import coil3.compose.AsyncImage
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme
import app.theme.LocalColorPallet as LocalThemeColors
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.zb.ZbSnackBarHost
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageState
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import java.io.File

/**
 * 截屏 FAQ 页面。
 */
@Composable
fun ScreenShotFaqPage(
    navCallback: NavBackStack<NavKey>,
    screenshotPath: String?,
) {
    // The callback ignores the result code, so a confirmed or cancelled share both pop this page.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        navCallback.removeLastOrNull()
    }

    val viewModel: FaqImageShareViewModel = hiltViewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background appear on return.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // This value is read only as the key around AsyncImage, where a change recreates the image
    // composable and reloads it.
    val pageBottomPadding = remember { mutableLongStateOf(0L) }
    // Keyed on the parameter, so a new screenshotPath argument gives a fresh holder, and its value
    // change restarts the LaunchedEffect below.
    val screenshotPathState = remember(screenshotPath) { mutableStateOf(screenshotPath) }

    // Runs on first composition and after every path change, including a null path, which the view
    // model stores as an empty path.
    LaunchedEffect(screenshotPathState.value) {
        // The loader gets the state holder itself rather than its value, then is invoked at once.
        ScreenShotFaqInitLoader(viewModel, screenshotPathState)()
    }

    // A new screenshot taken while this page is open is reported by ScreenShotListener to the host
    // activity, which opens a new screenshot-feedback page for it.

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A null or empty imagePath gives a null File, so AsyncImage gets a null model and shows
        // no picture; for example "" fails takeIf and becomes null.
        PageContentView(
            pageBottomPadding = pageBottomPadding.longValue,
            screenshotFile = (uiState.value as FaqImageState).imagePath?.takeIf { it.isNotEmpty() }?.let { File(it) },
            onScreenshotClick = { index: Int ->
                val imagePath = (uiState.value as FaqImageState).imagePath
                when (index) {
                    // Save: the page closes once the copy succeeded.
                    0 -> FaqImageShareViewModel.saveImageToDownloads(viewModel) { navCallback.removeLastOrNull() }
                    // Share: the launcher's result pops this page.
                    1 -> viewModel.shareImage(imagePath, launcher)
                    // Feedback: opens the feedback page with the screenshot attached.
                    else -> {
                        // checkImageFile returns an existence flag and a file. If either check
                        // fails, the tap does nothing and the page stays open.
                        val (exists, file) = viewModel.checkImageFile(imagePath)
                        if (exists && file != null) {
                            // The feedback page is pushed on top, so this page stays beneath it
                            // and returns on back navigation.
                            navCallback.add(AppNavRouter.Feedback(feedbackImagePaths = listOf(file.path)))
                        }
                    }
                }
            },
            onBack = { navCallback.removeLastOrNull() },
        )

        // The host is declared after the content in the Box, so snackbars draw above the image and
        // the panel.
        ZbSnackBarHost()
    }
}

/**
 * Stacks the screenshot above the action panel. Every parameter has a default, so a call with no
 * arguments shows an empty image area and buttons that do nothing.
 */
@Composable
fun PageContentView(
    pageBottomPadding: Long = 0L,
    screenshotFile: File? = null,
    onScreenshotClick: (Int) -> Unit = {},
    onBack: () -> Unit = {},
) {
    // The transparent container lets whatever lies behind the page show through. Status-bar insets
    // are left out of the content padding, so content reaches the top while the other system
    // insets still apply.
    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            key(pageBottomPadding) {
                // weight(1f) gives the image all the height the panel leaves over. The panel is
                // measured first at its own height.
                AsyncImage(
                    model = screenshotFile,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )
            }
            BottomOperateView(
                modifier = Modifier.fillMaxWidth(),
                onItemClick = onScreenshotClick,
                onCancel = onBack,
            )
        }
    }
}

/**
 * Draws three action items in a row above a full-width cancel button. onItemClick receives the
 * zero-based index of the tapped item.
 */
@Composable
fun BottomOperateView(
    modifier: Modifier,
    onItemClick: (Int) -> Unit,
    onCancel: () -> Unit,
) {
    val dimens = LocalDimens.current
    // Only the top two corners are rounded, and the background is drawn inside that clip.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimens.operatePanelCornerRadius,
                    topEnd = dimens.operatePanelCornerRadius,
                )
            )
            .background(LocalThemeColors.current.operatePanelBackground)
    ) {
        // The two vertical paddings add up at the top. The top gets operatePanelTopPadding plus
        // operateItemSpacing and the bottom gets only operateItemSpacing, so 8 and 12 give 20
        // above and 12 below.
        Row(
            modifier = Modifier
                .padding(top = dimens.operatePanelTopPadding)
                .padding(vertical = dimens.operateItemSpacing)
                .padding(horizontal = dimens.operatePanelHorizontalPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimens.operateItemSpacing, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // (test tag to text) to (day icon to night icon)
            val operateItems = remember {
                // This list is remembered without keys, so it is built once. Its order defines the
                // indices sent to onItemClick: 0 for save, 1 for share and 2 for feedback.
                listOf(
                    ("btn_save_img" to R.string.screen_shot_faq_page_btn_save_pic) to
                        (R.drawable.ic_screen_shot_faq_download to R.drawable.ic_screen_shot_faq_download_night),
                    ("btn_share_img" to R.string.screen_shot_faq_page_btn_share) to
                        (R.drawable.ic_screen_shot_faq_share to R.drawable.ic_screen_shot_faq_share_night),
                    ("btn_feedback" to R.string.screen_shot_faq_page_btn_feedback) to
                        (R.drawable.ic_screen_shot_faq_feedback to R.drawable.ic_screen_shot_faq_feedback_night),
                )
            }
            operateItems.forEachIndexed { index, (textInfo, iconInfo) ->
                val isDarkTheme = LocalDarkTheme.current
                // The night drawable is chosen whenever the dark-theme flag is true. A theme
                // change recomposes the item and swaps the icon.
                BottomOperateItemView(
                    modifier = Modifier.applyTestTag(textInfo.first),
                    text = stringResource(textInfo.second),
                    iconRes = if (!isDarkTheme) iconInfo.first else iconInfo.second,
                    onClick = { onItemClick(index) },
                )
            }
        }
        // The shape is rectangular and the content padding is zero, so the minimum height and full
        // width alone set the button's size.
        Button(
            onClick = onCancel,
            modifier = Modifier
                .applyTestTag("btn_cancel")
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimens.cancelButtonMinHeight),
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                contentColor = LocalThemeColors.current.cancelButtonContent,
                containerColor = LocalThemeColors.current.cancelButtonContainer,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // Uses the platform's localized cancel label instead of an app string resource.
            Text(text = stringResource(android.R.string.cancel))
        }
    }
}

/**
 * Draws one action as an icon above its label. The whole column is clickable through
 * singleClickable and clipped to rounded corners, and its width is fixed to operateItemSize, the
 * same as the square icon, so the label is constrained to that width.
 */
@Composable
fun BottomOperateItemView(
    modifier: Modifier,
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    val dimens = LocalDimens.current
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(dimens.operateItemCornerRadius))
            .width(LocalDimens.current.operateItemSize)
            .singleClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label text doubles as the content description, so accessibility services announce
        // the action name for the icon.
        Image(
            painter = drawablePainter(iconRes),
            contentDescription = text,
            modifier = Modifier
                .padding(bottom = dimens.operateIconBottomPadding)
                .size(dimens.operateItemSize),
        )
        ZbText(
            type = TypographyType.Label4,
            text = text,
            color = LocalThemeColors.current.operateItemText,
        )
    }
}
