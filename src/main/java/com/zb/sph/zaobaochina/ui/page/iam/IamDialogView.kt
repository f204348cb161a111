/*
 * Shows an image banner in a modal dialog whose state and actions live in IamHomeDialogViewModel.
 * IamDialogView starts the view model's loading and composes the dialog only while the view model
 * says to show it and holds data. IamDialogContentView lays out the image and a fading close
 * button, and both taps go back to the view model along with the navigation back stack. While the
 * dialog is composed, page timing is tracked, and the tracking context's cache is cleared when it
 * goes away.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import kotlinx.coroutines.Dispatchers
import app.analytics3.LocalTrackingContext
import app.compose.preview.ThemeConfig
import dimens.LocalDimens

/**
 * The banner image (width of the dialog, 3:4) with a close button centred below it that fades in.
 * Tapping the image calls onImgClick, the close button onCloseClick. Width is a fixed 300dp unless
 * the theme supplies its own dimension.
 */
@Composable
fun IamDialogContentView(imgUrl: String, onImgClick: () -> Unit, onCloseClick: () -> Unit) {
  val dimens = LocalDimens.current
  val inspectionMode = LocalInspectionMode.current
  ConstraintLayout(
    modifier =
      Modifier.width(if (ThemeConfig.isUseOriginalDimens) 300.dp else dimens.dp300),
  ) {
    // The image's bottom links to the button's top and the button's top links to the image's
    // bottom, so the two form a vertical chain that fills the layout's height.
    val (imgRef, closeBtnRef) = createRefs()

    val imgModifier =
      Modifier
        .applyTestTag("img_of_iam_dialog")
        .constrainAs(imgRef) {
          top.linkTo(parent.top)
          bottom.linkTo(closeBtnRef.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          width = Dimension.matchParent
          // Height follows width at 3:4.
          height = Dimension.ratio("H,3:4")
        }
    // In previews (inspection mode) a gray background marks where the image goes.
    AsyncImage(
      model = imgUrl,
      contentDescription = "IMA Dialog Image",
      modifier = (if (inspectionMode) imgModifier.background(Color.Gray) else imgModifier)
        .singleClickable(onClick = onImgClick),
      contentScale = ContentScale.Fit,
    )

    // The state starts hidden with a target of visible, so the fade-in runs on first composition;
    // remember keeps the state so recompositions do not replay it, and with no exit transition the
    // button disappears at once when removed.
    val closeBtnVisibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // 关闭按鈕: below the image and centred on it.
    AnimatedVisibility(
      modifier =
        Modifier.constrainAs(closeBtnRef) {
          top.linkTo(imgRef.bottom)
          bottom.linkTo(parent.bottom)
          centerHorizontallyTo(imgRef)
          width = Dimension.preferredWrapContent
        },
      visibleState = closeBtnVisibleState,
      enter = fadeIn(animationSpec = tween(durationMillis = 1750)),
      exit = ExitTransition.None,
    ) {
      Image(
        painter = drawablePainter(R.drawable.ic_dialog_close),
        contentDescription = "关闭",
        modifier =
          Modifier
            .applyTestTag("btn_close_of_iam_dialog")
            .size(dimens.closeIconSize)
            .clip(CircleShape)
            .singleClickable(onClick = onCloseClick),
        contentScale = ContentScale.Fit,
      )
    }
  }
}

@Composable
fun IamDialogView(stack: NavBackStack<NavKey>, viewModel: IamHomeDialogViewModel = hiltViewModel()) {
  // The scope's context uses Dispatchers.IO and is cancelled when this composable leaves
  // composition, so anything launched in it runs on IO and stops with this view.
  val scope = rememberCoroutineScope { Dispatchers.IO }

  // Keyed on the view model, so loading runs once per instance rather than on every recomposition,
  // and runs again only if a different instance is passed.
  LaunchedEffect(key1 = viewModel) {
    viewModel.loadData(scope)
  }

  // Reading these values through delegation subscribes to the view model's state, so any change
  // recomposes this function.
  val isShowDialog by viewModel.isShowDialog
  val needShowData by viewModel.needShowData

  // Both conditions must hold. Because the values are delegated, needShowData is not smart-cast
  // below, which is why the safe call is there; a missing URL is passed as an empty string.
  if (isShowDialog && needShowData != null) {
    // Back press and outside taps are ignored, so the close button is the only way to close it.
    Dialog(
      onDismissRequest = { viewModel.dismissDialog() },
      properties =
        DialogProperties(
          dismissOnBackPress = false,
          dismissOnClickOutside = false,
          usePlatformDefaultWidth = false,
          decorFitsSystemWindows = false,
        ),
    ) {

      // The image opens the banner's link on the back stack; the view model closes the dialog.
      IamDialogContentView(
        imgUrl = needShowData?.androidPicUrl.orEmpty(),
        onImgClick = {
          viewModel.onIamClicked(stack)
        },
        onCloseClick = {
          viewModel.dismissDialog()
        },
      )
    }

    // This is read inside the condition, so the effect below starts when the dialog begins showing
    // and is disposed when it stops or the view leaves, clearing the cache at that point.
    val tracking = LocalTrackingContext.current
    DisposableEffect(Unit) {
      onDispose {
        tracking.clearCache()
      }
    }

    // It is composed only together with the dialog, so timing covers just the time the dialog is
    // shown.
    PageTimingTracker(
      pageName = "IamDialog",
      screenId = "IamDialog",
    )
  }
}
