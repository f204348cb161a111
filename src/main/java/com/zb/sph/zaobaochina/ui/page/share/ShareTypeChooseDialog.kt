/*
 * Shows the share chooser as a card that slides up from the bottom of the page, with a full-screen
 * layer behind it. ShareTypeChooseDialog holds two flags. cardShowAction controls whether the card
 * is visible. dismissAction is handed, together with cardShowAction, to the effect that closes the
 * page. The dialog also builds a ShareTypeChooseDialogHelper, whose methods the card's buttons
 * call. Hiding the card (a tap outside it, cancel, the helper's dismiss handle, or a return from
 * the system share activity) sets cardShowAction to false, which plays the exit animation and
 * restarts that effect. While the helper's isShowScreenshotDialog flag is set,
 * ShareArticleFragmentView is composed over the card; its callback clears the flag and pops the
 * back stack.
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.noRippleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import com.zb.sph.zaobaochina.utils.view.showSnackBarEvent
import com.sg.selsadex.zb.theme.ui.toast.ThemedToastItem
import com.zb.sph.zaobaochina.utils.wechat.WeChatUtil
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

/**
 * One icon above its title, in a column as wide as the icon. The title doubles as the image's
 * content description, and the caller's modifier supplies placement and click handling.
 */
@Composable
fun ShareItemView(modifier: Modifier, iconRes: Int, title: String) {
    Column(
        modifier = modifier.width(LocalDimens.current.imageSize()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The padding comes after size, so it insets the drawn icon inside the same square instead
        // of adding space below it.
        Image(
            painter = drawablePainter(iconRes),
            modifier = Modifier
                .size(LocalDimens.current.imageSize())
                .padding(bottom = LocalDimens.current.bottomSpacing()),
            contentDescription = title,
        )

        ZbText(type = TypographyType.Label4, text = title, color = LocalColorPallet.current.textColor())
    }
}

/**
 * A fixed grid of six share items in two rows of three. Each item's tap calls the matching
 * onActionN in reading order: WeChat, Moments, save, copy link, system, zb.
 */
@Composable
fun ShareTypeChooseContentView(modifier: Modifier, list: List<ShareContentType>, onAction1: () -> Unit, onAction2: () -> Unit, onAction3: () -> Unit, onAction4: () -> Unit, onAction5: () -> Unit, onAction6: () -> Unit) {
    val dimens = LocalDimens.current
    val shape = RoundedCornerShape(topStart = dimens.cornerRadius(), topEnd = dimens.cornerRadius())

    // The empty noRippleClickable swallows taps on the card's blank space, so they do not fall
    // through to a click handler behind it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shape)
            .background(LocalColorPallet.current.surfaceColor(), shape)
            .padding(top = dimens.topSpacing())
            .noRippleClickable {},
    ) {
        // Each horizontal chain spreads its three items across the width. Only the first item of
        // each row gets its own vertical links; the other two copy its top, so the row stays
        // level.
        val (weChatRef, momentsRef, saveRef, linkRef, systemRef, zbRef) = createRefs()
        createHorizontalChain(weChatRef, momentsRef, saveRef)
        createHorizontalChain(linkRef, systemRef, zbRef)

        ShareItemView(
            modifier = Modifier
                .constrainAs(weChatRef) {
                    top.linkTo(parent.top)
                }
                .clickable {
                    onAction1()
                },
            iconRes = R.drawable.ic_wechat,
            title = stringResource(R.string.share_wechat)
        )

        ShareItemView(
            modifier = Modifier
                .constrainAs(momentsRef) {
                    top.linkTo(weChatRef.top)
                }
                .clickable {
                    onAction2()
                },
            iconRes = R.drawable.ic_share_circle,
            title = stringResource(R.string.share_wechat_circle)
        )

        ShareItemView(
            modifier = Modifier
                .constrainAs(saveRef) {
                    top.linkTo(weChatRef.top)
                }
                .clickable {
                    onAction3()
                },
            iconRes = R.drawable.ic_share_save,
            title = stringResource(R.string.share_save)
        )

        // The second row hangs topSpacing below the first. Its bottom link adds the same spacing
        // under the row, which sets where the wrap-content card ends.
        ShareItemView(
            modifier = Modifier
                .constrainAs(linkRef) {
                    top.linkTo(weChatRef.bottom, margin = dimens.topSpacing())
                    bottom.linkTo(parent.bottom, margin = dimens.topSpacing())
                }
                .clickable {
                    onAction4()
                },
            iconRes = R.drawable.ic_share_copy,
            title = stringResource(R.string.share_link)
        )

        ShareItemView(
            modifier = Modifier
                .constrainAs(systemRef) {
                    top.linkTo(linkRef.top)
                }
                .clickable {
                    onAction5()
                },
            iconRes = R.drawable.ic_share_system,
            title = stringResource(R.string.share_system)
        )

        ShareItemView(
            modifier = Modifier
                .constrainAs(zbRef) {
                    top.linkTo(linkRef.top)
                }
                .clickable {
                    onAction6()
                },
            iconRes = R.drawable.ic_zb,
            title = stringResource(R.string.share_zb)
        )
    }
}

/**
 * The card of the chooser: the share options of the arguments (all of them when none are given)
 * and a cancel button, at the bottom of the screen. A tap outside the card or on cancel hides it.
 */
@Composable
fun ShareTypeChooseDialogBody(
    cardShowAction: MutableState<Boolean>,
    initialArgs: ShareTypeChooseDialogArgs,
    navHandler: ShareTypeChooseDialogHelper,
    launcher: ActivityResultLauncher<Intent>,
    activity: FragmentActivity?,
) {
    val dimens = LocalDimens.current
    // Only flips the shared flag; the exit animation and the closing of the page follow from
    // ShareTypeChooseDialog observing it.
    val hideCard: () -> Unit = { cardShowAction.value = false }
    // The box fills the screen, so any tap outside the bottom-aligned card hides it.
    Box(modifier = Modifier.fillMaxSize().noRippleClickable(hideCard), contentAlignment = Alignment.BottomCenter) {
        val shape = RoundedCornerShape(topStart = dimens.cornerRadiusLarge, topEnd = dimens.cornerRadiusLarge)
        // The card's empty noRippleClickable consumes taps inside it, so they never reach the
        // outer Box and hide the card.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(shape)
                .background(LocalColorPallet.current.dialogBackground, shape)
                .noRippleClickable {},
        ) {
            // ConstraintLayoutBodyLambda returns a composable that is invoked at once inside this
            // scope. The system-share and screenshot callbacks are wrapped so they can pass the
            // launcher and the possibly null activity.
            ConstraintLayoutBodyLambda(
                scope = this,
                shareOptionTypes = initialArgs.shareOptionTypes,
                dimens = dimens,
                onCancelShareClick = hideCard,
                onShareWetChatSessionClick = navHandler::shareToWechatSession,
                onShareWetChatTimeLineClick = navHandler::shareToWechatTimeline,
                onShareUrlClick = { navHandler.shareArticleBySystem(launcher) },
                onShareScreenShotClick = { navHandler.handleScreenshotShare(activity) },
                onShareCopyUrlClick = navHandler::copyArticleUrl,
            )()
        }
    }
}

@Composable
fun ShareTypeChooseDialog(stack: NavBackStack<NavKey>, initialArgs: ShareTypeChooseDialogArgs) {
    // Null when the host is not a FragmentActivity, and then the screenshot view further down is
    // never composed.
    val activity: FragmentActivity? = LocalActivity.current as? FragmentActivity

    val dismissAction = remember {
        mutableStateOf(false)
    }

    val cardShowAction = remember {
        mutableStateOf(false)
    }

    val isDarkMode = LocalUiUseDarkTheme.current
    // Keyed on the theme, so a new lambda is built when dark mode changes and toasts use the
    // current theme.
    val launch = remember(isDarkMode) {
        { message: String -> showSnackBarEvent(ThemedToastItem(isDarkMode, message)) }
    }

    // Handed to the helper so it can hide the card itself. Remembering it keeps the same handle
    // across recompositions.
    val dismissDialogState = remember { { cardShowAction.value = false } }
    val view = LocalView.current
    val context = LocalContext.current
    // Remembered without a key, so it is obtained once from the first context.
    val weChatUtil = remember { WeChatUtil.getWeChatUtil(context) }
    // The helper is rebuilt only when initialArgs changes, not on a theme change.
    val imp = remember(initialArgs) {
        ShareTypeChooseDialogHelper(
            context = view.context,
            dismissDialogHandle = dismissDialogState,
            dialogArgs = initialArgs,
            weChatUtil = weChatUtil,
        )
    }.apply {
        // Assigned on every recomposition, so a helper kept across a theme change still receives
        // the lambda for the current theme.
        this.showSnackBarMessage = launch
    }

    // Any return from the started activity, whatever its result code, hides the card.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { cardShowAction.value = false },
    )

    // Restarted, with the previous run cancelled, whenever either flag changes. For example, it
    // sees true/true after the card opens, then false/true once the card is hidden.
    LaunchedEffect(key1 = cardShowAction.value, key2 = dismissAction.value) {
        closeContentAfterDelay(
            stack = stack,
            isAllowDestroyView = dismissAction,
            isContentViewVisible = cardShowAction
        )
    }

    DisposableEffect(key1 = Unit) {
        // The flag starts false and flips here after the first composition. This lets
        // AnimatedVisibility play the slide-in rather than show the card already in place.
        cardShowAction.value = true
        // Once the card has been shown, hiding it closes the page.
        dismissAction.value = true
        // Leaving composition resets the screenshot flag and dismissAction, so the helper's state
        // does not keep the screenshot view requested.
        onDispose {
            imp.isShowScreenshotDialog.value = false
            dismissAction.value = false
        }
    }

    // The offset lambdas return the card's full height, so it enters from below the bottom edge
    // and leaves past it.
    val slideIn = slideInVertically(initialOffsetY = { it }) + fadeIn()
    val slideOut = slideOutVertically(targetOffsetY = { it }) + fadeOut()

    AnimatedVisibility(visible = cardShowAction.value, enter = slideIn, exit = slideOut) {
        ShareTypeChooseDialogBody(
            cardShowAction = cardShowAction,
            initialArgs = initialArgs,
            navHandler = imp,
            launcher = launcher,
            activity = activity
        )
    }

    val showScreenshotDialog = imp.isShowScreenshotDialog
    // Everything below is composed only while an activity exists and the screenshot flag is set.
    // On any other pass, this early return drops it from composition.
    if (activity == null || !showScreenshotDialog.value) return

    val articleId = initialArgs.articleId
    val shareContentType = initialArgs.shareContentType

    // Clears the flag and pops the top back-stack entry. removeLastOrNull returns null instead of
    // throwing when the stack is empty.
    val dismiss: () -> Unit = remember(showScreenshotDialog, stack) {
        {
            showScreenshotDialog.value = false
            stack.removeLastOrNull()
        }
    }
    // A null articleId is passed on as an empty string.
    ShareArticleFragmentView(
        activity = activity,
        articleId = articleId ?: "",
        shareContentType = shareContentType,
        onHandleResultCallback = dismiss
    )
}
