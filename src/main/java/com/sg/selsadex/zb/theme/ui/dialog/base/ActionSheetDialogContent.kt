/*
 * Holds an action sheet's title, items and callbacks, and draws them inside a dialog column
 * through the invoke extension. Outside inspection mode it first restyles the system bars of the
 * dialog window that hosts the current view. It then hands the list to ListItemPickerContentView,
 * wrapping the action callback so every chosen action also dismisses the sheet.
 */
package com.sg.selsadex.zb.theme.ui.dialog.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import com.sg.selsadex.zb.common.compose.systembar.SystemBarHelper

class ActionSheetDialogContent<T>(
    val titleResId: Int?,
    val items: List<T>,
    val itemContent: @Composable (item: T, index: Int) -> Unit,
    val onDismiss: () -> Unit,
    val actionContent: (item: T, index: Int, isSelected: Boolean) -> Unit,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        if (!LocalInspectionMode.current) {
            // The window is null when the view has no parent, and the effect then does nothing.
            val window = (LocalView.current.parent as DialogWindowProvider?)?.window
            // Update the system bars of the dialog's own window
            LaunchedEffect(window) {
                window?.let {
                    SystemBarHelper.updateSystemBars(it, false, false, null)
                }
            }
        }
        // Run the action, then close the sheet
        val onAction = remember(actionContent, onDismiss) {
            { item: T, index: Int, isSelected: Boolean ->
                actionContent(item, index, isSelected)
                onDismiss()
            }
        }
        ListItemPickerContentView(
            items = items,
            itemContent = itemContent,
            titleResId = titleResId ?: -1,
            onDismiss = onDismiss,
            actionContent = onAction,
        )
    }

}
