/*
 * Suspends until the caption bottom sheet has animated to hidden.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideCaptionSheet(
    captionDialogSheetState: SheetState,
) {
    captionDialogSheetState.hide()
}
