/*
 * Semantics lambda that registers the measurer as this node's design info provider.
 * setDesignInfoProvider is a restricted API, so its lint warning is suppressed.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.annotation.SuppressLint
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class SetDesignInfoProvider(
    private val measurer: Measurer2
) : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    @SuppressLint("RestrictedApi")
    override fun invoke(it: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        it.setDesignInfoProvider(measurer)
    }
}
