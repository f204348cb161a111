package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Returns a semantics block that registers the measurer as design info provider.
 */
fun rankCardDesignInfo(measurer: Measurer2): SemanticsPropertyReceiver.() -> Unit {
    return {
        setDesignInfoProvider(measurer)
    }
}
