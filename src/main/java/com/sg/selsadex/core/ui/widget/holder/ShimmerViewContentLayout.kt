/*
 * Concrete ShimmerComposeLayout whose rendered Compose UI is the content lambda passed in at
 * construction.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import androidx.compose.runtime.Composable

class ShimmerViewContentLayout(
    context: Context,
    private val content: @Composable () -> Unit,
) : ShimmerComposeLayout(context) {
    @Composable
    override fun renderContent() {
        this@ShimmerViewContentLayout.content.invoke()
    }
}
