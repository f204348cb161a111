/*
 * Shows a bottom sheet where the user picks a text scale level or cancels. FontSizeSettingsDialog
 * puts WidgetContentView inside an ActionSheetDialogContainer driven by a modal sheet state.
 * WidgetContentView draws a scale bar seeded from the current LocalTypographyScaleType, with a
 * cancel row below it. Outside dismissal and the cancel row both run one callback: hide the sheet
 * in a coroutine, then drop the last back stack entry. Each chosen level goes to a
 * TypographyScaleListener built from the app config and the statistics tracker.
 */
@file:JvmName("FontSizeSettingsDialogKt")

package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

import app.theme.LocalColorPallet
import androidx.compose.ui.platform.LocalContext
import app.analytics2.AnalyticsTrackerLocator
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.ui.widget.TypographyScaleBar
import dimens.LocalDimens
import kotlinx.coroutines.launch
import app.ui.ActionSheetDialogContainer

/**
 * The dialog's own entry must be last on stack, because dismissal removes whatever entry is last
 * at that moment.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FontSizeSettingsDialog(
    stack: NavBackStack<NavKey>,
) {
    val dimens = LocalDimens.current
    val context = LocalContext.current
    // Only the top corners are rounded, with a radius equal to the page padding. The same shape
    // serves as both sheet shape and content shape.
    val shape = RoundedCornerShape(
        topStart = dimens.pagePadding,
        topEnd = dimens.pagePadding,
    )
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open fully, so hide goes straight to hidden. Returning
    // true accepts every state change, so a drag or a tap can always move the sheet.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )
    // Hides the sheet, then pops this dialog off the back stack
    val popBackStack: () -> Unit = {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            // invokeOnCompletion runs whether the hide job finishes or is cancelled, so the entry
            // is still removed if the animation is interrupted. On an empty stack removeLastOrNull
            // returns null instead of throwing.
            stack.removeLastOrNull()
        }
    }
    // Zero window insets and an empty drag handle leave inset handling to the content's
    // navigationBarsPadding.
    ActionSheetDialogContainer(
        sheetState = sheetState,
        shape = shape,
        contentShape = shape,
        backgroundColor = LocalColorPallet.current.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        dragHandle = {},
        onDismissRequest = { popBackStack() },
    ) {
        // Cancel uses the same hide-then-pop path as the close button. A picked level becomes
        // the app's text scale.
        WidgetContentView(
            onTypographyChange = TypographyScaleListener(
                AppGlobalConfig.getAppGlobalConfig(context),
                AnalyticsTrackerLocator.getStatisticsTracker(context),
            ),
            onCancel = popBackStack,
        )
    }
}

/**
 * The callbacks default to no-ops, so the view can be composed without a sheet or a listener.
 */
@Composable
fun WidgetContentView(
    modifier: Modifier = Modifier,
    onTypographyChange: (Int) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // The caller's modifier comes first, then full width and navigation bar padding are appended.
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        val typographyScaleType = LocalTypographyScaleType.current
        // Keyed on the ordinal, so the index is recomputed only when the scale type changes. Enum
        // entries are in ordinal order, so the index equals the ordinal.
        val selectedIndex = remember(typographyScaleType.ordinal) {
            TypographyScaleType.entries.indexOf(typographyScaleType)
        }
        // The aspect ratio sets the bar's inner height from its width after padding. For example,
        // 335dp of width gives about 72dp of height.
        TypographyScaleBar(
            modifier = Modifier
                .testTag("font_size_level_slider")
                .background(color = LocalColorPallet.current.secondaryBackground)
                .padding(top = LocalDimens.current.sliderPaddingTop, bottom = LocalDimens.current.sliderPaddingBottom)
                .padding(horizontal = LocalDimens.current.pagePadding)
                .fillMaxWidth()
                .aspectRatio(ratio = 4.6527777f),
            selectedIndex = selectedIndex,
            onSelected = onTypographyChange,
        )
        // The cancel row is at least buttonMinHeight tall, and singleClickable sends taps to
        // onCancel.
        Box(
            modifier = Modifier
                .background(color = LocalColorPallet.current.background)
                .fillMaxWidth()
                .defaultMinSize(minHeight = LocalDimens.current.buttonMinHeight)
                .singleClickable(onClick = onCancel),
            contentAlignment = Alignment.Center,
        ) {
            ZbText(
                type = TypographyType.Button1,
                text = stringResource(id = R.string.__zb_theme_app_dialog_btn_cancel),
                color = LocalColorPallet.current.textPrimary,
            )
        }
    }
}
