/*
 * Watches the caption bottom sheet's settled value and mirrors it into the view model's
 * caption-open flag, keeping the last relevant value in previousState. The flag turns on when the
 * sheet partly expands and turns off only when Hidden follows Expanded.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun collectCaptionSheetValues(
    captionDialogSheetState: SheetState,
    viewModel: BrightCovePlayerViewModel,
    previousState: MutableState<SheetValue?>
) {
    // Collecting never ends on its own, so this call suspends until its coroutine is cancelled.
    snapshotFlow { captionDialogSheetState.currentValue }
        .collect { value ->
            when (value) {
                SheetValue.PartiallyExpanded -> {
                    viewModel.isCaptionSheetOpen = true
                    previousState.value = value
                }

                SheetValue.Expanded -> {
                    previousState.value = value
                }

                SheetValue.Hidden -> {
                    // A Hidden that does not follow Expanded, e.g. straight after
                    // PartiallyExpanded, leaves the flag true; clearing previousState stops a
                    // repeated Hidden from acting twice.
                    if (previousState.value == SheetValue.Expanded) {
                        viewModel.isCaptionSheetOpen = false
                        previousState.value = null
                    }
                }
            }
        }
}
