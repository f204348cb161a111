/*
 * Wraps a reload callback and forwards each invocation to it unchanged.
 */
package com.sg.selsadex.utils.view

internal class LoaderLayoutReloadClickAction(
    private val onReloadClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onReloadClick()
    }

}
