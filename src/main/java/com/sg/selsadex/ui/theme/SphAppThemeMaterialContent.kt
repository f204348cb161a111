/*
 * Wraps composable content in a function object whose composable invoke just calls it.
 */
package com.sg.selsadex.ui.theme

import androidx.compose.runtime.Composable

internal class SphAppThemeMaterialContent(
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content()
    }
}
