/*
 * Calls the callback at once, doing no other work and never suspending.
 */
package com.sg.selsadex.ui.common.widget.iam

internal suspend fun preLoadImageBody(
    back: () -> Unit
) {
    back()
}
