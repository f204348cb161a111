package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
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
 * Message spans the full width; Cancel sits bottom-left and OK bottom-right. Width is a fixed
 * 300dp unless the theme supplies its own dimension.
 */
@Composable
fun IamDialogContentView(text: String, onDismiss: () -> Unit, onAction: () -> Unit) {
  val dimens = LocalDimens.current
  ConstraintLayout(
    modifier =
      Modifier.width(if (ThemeConfig.isUseOriginalDimens) 300.dp else dimens.dp300),
  ) {
    val (tvContent, tvCancel, tvConfirm) = createRefs()

    Text(
      text = text,
      modifier =
        Modifier.constrainAs(tvContent) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        },
    )

    Text(
      text = stringResource(android.R.string.cancel),
      modifier =
        Modifier
          .constrainAs(tvCancel) {
            top.linkTo(tvContent.bottom)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
          }
          .clickable { onDismiss.invoke() },
    )

    Text(
      text = stringResource(android.R.string.ok),
      modifier =
        Modifier
          .constrainAs(tvConfirm) {
            top.linkTo(tvContent.bottom)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
          }
          .clickable { onAction.invoke() },
    )
  }
}

@Composable
fun IamDialogView(stack: NavBackStack<NavKey>, viewModel: IamHomeDialogViewModel = hiltViewModel()) {
  // This scope carries Dispatchers.IO and is cancelled when this composable leaves composition,
  // which stops work started through it.
  val scope = rememberCoroutineScope { Dispatchers.IO }

  // Keyed on the view model, so loading runs again only for a different instance, not on
  // recomposition.
  LaunchedEffect(key1 = viewModel) {
    viewModel.loadData(scope)
  }

  val isShowDialog by viewModel.isShowDialog
  val needShowData by viewModel.needShowData

  // Both must hold. A null needShowData keeps everything below hidden even when isShowDialog is
  // true.
  if (isShowDialog && needShowData != null) {
    // Back press and outside taps are ignored, so Cancel is the only way to close it.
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

      // OK opens the banner's link on the back stack; the view model closes the dialog.
      IamDialogContentView(
        text = needShowData.toString(),
        onDismiss = {
          viewModel.dismissDialog()
        },
        onAction = {
          viewModel.onIamClicked(stack)
        },
      )
    }

    val tracking = LocalTrackingContext.current
    // Runs once, when this block leaves composition, clearing the tracking cache.
    DisposableEffect(Unit) {
      onDispose {
        tracking.clearCache()
      }
    }

    PageTimingTracker(
      pageName = "IamDialog",
      screenId = "IamDialog",
    )
  }
}
