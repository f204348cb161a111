/*
 * Acts as a one-argument callback whose branch is fixed by type: type 0 opens FaqColorMode when
 * the argument is 1 and FaqFontSetting for any other Int, and every other type pops via
 * popAndEnsureLauncher.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.popAndEnsureLauncher
import com.zb.sph.zaobaochina.ui.router.pushRoute

class FaqNavCallback(
    private val backStack: NavBackStack<NavKey>?,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // A non-Int argument throws ClassCastException here.
                p1 as Int
                if (p1 == 1) {
                    backStack?.pushRoute(AppNavRouter.FaqColorMode)
                } else {
                    backStack?.pushRoute(AppNavRouter.FaqFontSetting)
                }
            }
            else -> {
                backStack?.popAndEnsureLauncher()
            }
        }
    }
}
