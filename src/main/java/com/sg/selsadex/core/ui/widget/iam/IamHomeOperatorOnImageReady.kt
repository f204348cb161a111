/*
 * Invokes the given callback immediately on the caller's thread; file-private.
 */
package com.sg.selsadex.core.ui.widget.iam

private fun onImageReadyBack(back: () -> Unit) {
    back()
}
