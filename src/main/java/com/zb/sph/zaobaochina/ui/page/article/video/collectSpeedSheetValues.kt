/*
 * Watches the speed bottom sheet's settled value and clears the view model's speed-open flag once
 * the sheet is hidden after being fully expanded. It never sets the flag to true, and
 * PartiallyExpanded changes nothing.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun collectSpeedSheetValues(
    speedDialogSheetState: SheetState,
    viewModel: BrightCovePlayerViewModel,
    previousState: MutableState<SheetValue?>
) {
    snapshotFlow { speedDialogSheetState.currentValue }
        .collect { value ->
            when (value) {
                SheetValue.Expanded -> {
                    previousState.value = value
                }

                SheetValue.Hidden -> {
                    // Because previousState is reset to null, a later Hidden needs a fresh
                    // Expanded before it clears the flag again.
                    if (previousState.value == SheetValue.Expanded) {
                        viewModel.isSpeedSheetOpen = false
                        previousState.value = null
                    }

                }

                else -> {}
            }
        }
}
