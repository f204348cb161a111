/*
 * Wraps the title bar's action layout so it is composed only when visible, passing the enable
 * flags and callbacks straight through with an end padding.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dimens.LocalDimens

@Composable
fun TitleBarActions(
    visible: Boolean,
    canBack: Boolean,
    canForward: Boolean,
    canRefresh: Boolean,
    onBack: () -> Unit,
    onForward: () -> Unit,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
) {
    // When visible is false nothing is emitted, so the row takes no space and none of the
    // callbacks can be triggered.
    if (visible) {
        TitleBarMenuActionLayout(
            modifier = Modifier
                .padding(
                    end = LocalDimens.current.spacingMedium(),
                )
                .wrapContentSize(),
            canBack = canBack,
            canForward = canForward,
            canRefresh = canRefresh,
            onBack = onBack,
            onForward = onForward,
            onRefresh = onRefresh,
            onClose = onClose,
        )
    }
}
