package com.zb.sph.zaobaochina.ui.widget.news_card.card

import kotlin.jvm.internal.Ref

/** Reports the current ad visibility to the parent, if it listens. */
private suspend fun reportAdVisibility(
    onAdVisibleChange: ((Boolean) -> Unit)?,
    adVisible: Ref.BooleanRef,
) {
    // Does nothing without a listener. Otherwise it sends the current element value.
    onAdVisibleChange?.invoke(adVisible.element)
}
