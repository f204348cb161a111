/*
 * A DrawScope callback with an empty body, so invoking it draws nothing.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.ui.graphics.drawscope.DrawScope

object LinearProgressDrawScopeNoop : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {}
}
