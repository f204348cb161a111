/*
 * Compose wrappers that show the loading-dialog layout through AndroidView, centred in a full-size
 * Box. The outer DefaultLoadingDialog forwards only its modifier.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.view.LayoutInflater
import androidx.compose.ui.viewinterop.AndroidView
import binding.DialogDefaultLoadingBinding

@Composable
fun DefaultLoadingDialog(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    DefaultLoadingDialogView(modifier)
}

@Composable
fun DefaultLoadingDialogView(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // factory runs once per AndroidView with its Context and inflates the layout with no
        // parent.
        AndroidView(factory = { DialogDefaultLoadingBinding.inflate(LayoutInflater.from(it), null, false).root })
    }
}
