/*
 * Callback whose kind picks the action: 0 clicks the order view on the dialog's binding, and any
 * other value dismisses the dialog.
 */
package com.zb.sph.zaobaochina.ui.page.home

import binding.CategoryPanelBinding

class ClickHandler(val host: NewsColumnsMenuDialog, val kind: Int) : (Any?) ->Unit {
    override fun invoke(it: Any?) {
        when(kind) {
            0 -> {
                (host.binding as CategoryPanelBinding).tvOrder.performClick()
            }
            else -> {
                // 关闭弹窗
                host.dismissPage()
            }
        }

    }
}
