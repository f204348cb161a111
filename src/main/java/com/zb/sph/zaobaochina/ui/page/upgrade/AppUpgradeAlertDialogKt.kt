/*
 * Builds the app upgrade dialog in Compose. AppUpgradeAlertDialog puts its content in a full-width
 * Dialog, and turns off back-press and outside-tap dismissal when the notice type is ForceNotice.
 * PageContentView lays out everything in one ConstraintLayout, anchored from the bottom up: the
 * button bar sits on the parent bottom, the progress bar sits above it, and the statement fills
 * the space between the title and the progress bar. The download progress value drives both the
 * bar and the button labels. A null value means idle, and a number means a download is running.
 * UpgradeGradientColors is shared: its first colour tints the header image and starts the button
 * gradient, and its last colour paints the progress bar.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.ForceNotice
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import app.theme.ColorTokens
import dimens.LocalDimens
import kotlin.math.roundToInt

/** The two ends (#3EBFCF to #2F99E8) of the gradient behind the positive button. */
private val UpgradeGradientColors = listOf(Color(0xFF3EBFCF), Color(0xFF2F99E8))

/**
 * 显示 App 升级弹框，包括不需要升级弹框、普通升级弹框以及强制升级弹框
 *
 * @param stack 页面导航容器
 * @param info 版本升级信息实体模型
 */
@Composable
fun AppUpgradeAlertDialog(stack: NavBackStack<NavKey>, info: AppUpgradeVersionInfo?) {
    /**
     * 当前是否属于强制更新，非强制则可以被用户解除弹框，而强制更新则不能解除弹框
     */
    val isForceNotice = info?.getNoticeType() is ForceNotice
    // A null info gives isForceNotice false, so the dialog can still be dismissed.
    // usePlatformDefaultWidth = false lets the content choose its own width instead of the
    // platform dialog width.
    val properties = DialogProperties(
        dismissOnBackPress = !isForceNotice,
        dismissOnClickOutside = !isForceNotice,
        usePlatformDefaultWidth = false,
    )
    // onDismissRequest is only reached from back press or an outside tap, so it only runs for
    // non-forced notices. It calls stack.popAndEnsureHome().
    Dialog(
        onDismissRequest = { stack.popAndEnsureHome() },
        properties = properties
    ) {
        // The value returned by AppUpgradeAlertDialogContent(...) is invoked in place, so that
        // call must yield a function. It receives both the info and the stack, so it can act on
        // the upgrade and navigate.
        AppUpgradeAlertDialogContent(upgradeInfo = info, backStack = stack)()
    }
}

/**
 * 底部按钮组，支持用户手动指定主/副按钮的展示文本以及触发逻辑，支持是否需要展示副按钮
 *
 * @param modifier Modifier
 * @param positiveButtonText 主按钮展示文本
 * @param isShowNegativeButton 是否显示副按钮
 * @param negativeButtonText 副按钮展示文本
 * @param positiveTextColor 主按钮文本颜色值
 * @param negativeTextColor 副按钮文本颜色值
 * @param onPositiveButtonClicked 主按钮点击事件，若想关闭弹窗签，请手动调用，eg: closeCurrentDialog()
 * @param onNegativeButtonClicked 副按钮点击事件，若想关闭弹窗签，请手动调用，eg: closeCurrentDialog()
 */
@Composable
fun BottomButtonGroupBar(
    modifier: Modifier,
    positiveButtonText: String,
    isShowNegativeButton: Boolean,
    negativeButtonText: String,
    positiveTextColor: ULong,
    negativeTextColor: ULong,
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit
) {
    // Colours arrive as ULong and are wrapped with Color(ULong), which reads the packed
    // Color.value form. Callers must therefore pass someColor.value, not an ARGB integer.
    ConstraintLayout(modifier = modifier) {
        // Both refs are always created, even when the negative button is left out.
        val (negativeButton, positiveButton) = createRefs()
        if (isShowNegativeButton) {
            // The border and the transparent background use the same corner radius as the button
            // shape, so only the outline is visible.
            Button(
                onClick = onNegativeButtonClicked,
                modifier = Modifier
                    .constrainAs(negativeButton) {
                        start.linkTo(parent.start)
                        // This link, together with the positive button's start linked back to this
                        // end, forms a horizontal chain. With both widths set to
                        // fillToConstraints, the two buttons share the row.
                        end.linkTo(positiveButton.start)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .border(
                        width = 1.dp,
                        color = ColorTokens.Grey300,
                        shape = RoundedCornerShape(LocalDimens.current.buttonCornerRadius)
                    )
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(LocalDimens.current.buttonCornerRadius)
                    ),
                shape = RoundedCornerShape(LocalDimens.current.buttonCornerRadius),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 0.dp
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(
                    text = negativeButtonText,
                    color = Color(negativeTextColor),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        // clip comes before background so the gradient is cut to the rounded shape. The container
        // colour is transparent so the gradient is not painted over.
        Button(
            modifier = Modifier
                .constrainAs(positiveButton) {
                    // The start link is chosen by the flag. Without the negative button, the
                    // positive button spans the whole parent, because its start would otherwise
                    // point at a ref that has no composable.
                    start.linkTo(if (isShowNegativeButton) negativeButton.end else parent.start)
                    end.linkTo(parent.end)
                    // With no negative button, fillToConstraints stretches this button from parent
                    // start to parent end.
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(LocalDimens.current.buttonCornerRadius))
                .background(Brush.horizontalGradient(UpgradeGradientColors)),
            onClick = onPositiveButtonClicked,
            shape = RoundedCornerShape(LocalDimens.current.buttonCornerRadius),
            colors = ButtonDefaults.textButtonColors(
                containerColor = Color.Transparent,
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 0.dp
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(
                text = positiveButtonText,
                color = Color(positiveTextColor),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * UI 界面呈现具体内容区域，包含版本标题文本、升级说明文本、应用程序下载进度视图以及按钮组视图
 *
 * @param modifier Modifier
 * @param downloadProgress 应用程序下载进度，若为空则说明未进行下载动作
 * @param versionTitle 版本号
 * @param upgradeInfo 升级版本信息，包含是否强制更新以及升级说明等
 * @param tabSize 版本升级说明Tab字符串是否包含化\t制表符
 * @param statementText 版本升级说明文本
 * @param allowUserCancel 是否允许关闭弹框
 * @param positiveButtonText 下载按钮显示文本
 * @param positiveTextColor 下载按钮文本颜色值
 * @param negativeTextColor 暂不更新按钮文本颜色值
 * @param onPositiveButtonClicked 下载按钮点击事件
 * @param onNegativeButtonClicked 暂不更新按钮点击事件
 */
@Composable
fun PageContentView(
    modifier: Modifier,
    downloadProgress: Float?,
    versionTitle: String,
    upgradeInfo: AppUpgradeVersionInfo?,
    tabSize: Int,
    statementText: String,
    allowUserCancel: Boolean,
    positiveButtonText: String?,
    positiveTextColor: ULong,
    negativeTextColor: ULong,
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit
) {
    val context = LocalContext.current
    ConstraintLayout(modifier = modifier) {
        // The five refs map, in order, to the header image, title, statement, progress bar and
        // button bar.
        val (backgroundImage, titleText, statementTextView, downloadProgressarent, functionalButtonGroup) =
            createRefs()
        // Inside scales the drawable down only if it is larger than the bounds, never up. The tint
        // recolours it with the first gradient colour.
        Image(
            modifier = Modifier
                .constrainAs(backgroundImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxSize(),
            painter = painterResource(R.drawable.bg_app_upgrade_top),
            contentDescription = null,
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(UpgradeGradientColors.first())
        )
        // Title and image are both linked to the parent top, so they overlap. Because the title
        // comes later in composition, it draws over the image.
        Text(
            text = versionTitle,
            modifier = Modifier
                .constrainAs(titleText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .wrapContentHeight(),
            color = Color(0xFFFFFAFA),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        AppUpgradeDetailsText(
            modifier = Modifier
                .constrainAs(statementTextView) {
                    top.linkTo(titleText.bottom)
                    bottom.linkTo(downloadProgressarent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The statement takes whatever height is left between the title bottom and the
                    // progress top. Long text then scrolls inside AppUpgradeDetailsText.
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            upgradeInfo = upgradeInfo,
            tabSize = tabSize,
            statementText = statementText
        )
        // When downloadProgress is null this emits nothing, so the slot above the buttons stays
        // empty.
        AppDownloadProgressContent(
            modifier = Modifier
                .constrainAs(downloadProgressarent) {
                    bottom.linkTo(functionalButtonGroup.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            percent = downloadProgress
        )

        // Construct the bottom button group bar.
        var positiveText by remember { mutableStateOf("") }
        var isShowNegativeButton by remember { mutableStateOf(false) }
        // Both states start as "" and false, and the effect runs after composition. So the first
        // frame shows an empty positive button and no negative button. The effect is keyed on
        // downloadProgress, so each progress update rewrites the label, and on positiveButtonText,
        // since a download can finish or fail between two frames with no progress in between.
        LaunchedEffect(positiveText, downloadProgress, positiveButtonText) {
            // positiveText is a key too, so each write relaunches the effect once. The second run
            // writes the same value, and the effect then stops restarting.
            if (downloadProgress == null) {
                // A null positiveButtonText falls back to the d_button_update_now string.
                positiveText = positiveButtonText ?: context.getString(R.string.d_button_update_now)
                isShowNegativeButton = true
            } else {
                isShowNegativeButton = false
                // The fraction is scaled to a whole percent before formatting. For example, 0.456
                // becomes 45.6, which roundToInt turns into 46, passed as "46". A NaN progress
                // would make roundToInt throw IllegalArgumentException.
                positiveText = context.getString(
                    R.string.d_text_downloading,
                    (downloadProgress * 100).roundToInt().toString()
                )
            }
        }
        // The negative label is resolved on every composition, even while the button is hidden.
        // allowUserCancel picks between the cancel string and the exit string.
        BottomButtonGroupBar(
            modifier = Modifier
                .constrainAs(functionalButtonGroup) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth(),
            positiveButtonText = positiveText,
            isShowNegativeButton = isShowNegativeButton,
            negativeButtonText = context.getString(
                if (allowUserCancel) R.string.d_button_cancel_apply else R.string.d_button_exit_app
            ),
            positiveTextColor = positiveTextColor,
            negativeTextColor = negativeTextColor,
            onPositiveButtonClicked = onPositiveButtonClicked,
            onNegativeButtonClicked = onNegativeButtonClicked,
        )
    }
}

/**
 * 升级说明文本：制表符按 tabSize 个空格展开，超出高度时可滚动
 */
@Composable
fun AppUpgradeDetailsText(
    modifier: Modifier,
    upgradeInfo: AppUpgradeVersionInfo?,
    tabSize: Int,
    statementText: String
) {
    // An empty statement falls back to the version's own update tips.
    val text = statementText.ifEmpty { upgradeInfo?.updateTips.orEmpty() }
    // Each tab becomes tabSize spaces. For example, "a\tb" with tabSize 4 becomes "a    b". A
    // tabSize of 0 removes tabs, and a negative tabSize makes repeat throw
    // IllegalArgumentException.
    Text(
        text = text.replace("\t", " ".repeat(tabSize)),
        modifier = modifier.verticalScroll(rememberScrollState()),
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * 下载进度条，percent 为 0–1 的进度，为空时表示尚未下载，不显示
 */
@Composable
fun AppDownloadProgressContent(modifier: Modifier, percent: Float?) {
    // A null percent composes nothing at all, not an empty bar.
    if (percent != null) {
        // Out-of-range values are clamped. For example, 1.2 draws as 1, and -0.1 draws as 0. The
        // lambda form reads the value when the bar is drawn.
        LinearProgressIndicator(
            progress = { percent.coerceIn(0f, 1f) },
            modifier = modifier.fillMaxWidth(),
            color = UpgradeGradientColors.last(),
        )
    }
}
