/*
 * Builds a semantics block that sets the given Measurer2 as designInfoProvider; the file-level
 * Suppress lets it use those hidden ConstraintLayout members.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

fun rankCardDesignInfo(measurer: Measurer2): SemanticsPropertyReceiver.() -> Unit {
    return {
        designInfoProvider = measurer
    }
}
