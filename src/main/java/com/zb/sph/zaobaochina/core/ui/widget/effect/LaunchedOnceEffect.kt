package com.zb.sph.zaobaochina.core.ui.widget.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Runs [block] the first time this call enters the composition; the flag is saved, so a
 * configuration change or a return to the page does not run it again.
 */
@Composable
fun LaunchedOnceEffect(block: () -> Unit) {
    val launched = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!launched.value) {
            launched.value = true
            block()
        }
    }
}
