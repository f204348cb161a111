/*
 * A level-change callback that ignores the level it receives and does nothing.
 */
package com.sg.selsadex.ui.common.dialog

// Synthetic class
private object FontSizeSettingsDialogKtWidgetContentView1 : Function1<Int, Unit> {
    override fun invoke(level: Int): Unit = Unit
}
