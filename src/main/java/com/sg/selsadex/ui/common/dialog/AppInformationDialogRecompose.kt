package com.sg.selsadex.ui.common.dialog

import androidx.compose.runtime.Composable

/**
 * Holds the arguments so every call passes the same values, in the same order, to
 * AppInformationDialog.
 */
internal class AppInformationDialogRecompose(
    private val tplVersion: String?,
    private val ssid: String?,
    private val deviceId: String?,
    private val useDarkTheme: Boolean,
    private val onDismissRequest: () -> Unit,
) {
    // Re-runs the dialog with the same arguments when its scope is recomposed.
    @Composable
    operator fun invoke() {
        AppInformationDialog(tplVersion, ssid, deviceId, useDarkTheme, onDismissRequest)
    }
}
