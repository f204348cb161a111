/*
 * Places a composable directly below the tab menu by linking its top to the menu's bottom, and
 * stretches its width to fill its constraints.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TabMenuTopConstraint(private val tabMenu: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(tabMenu.bottom)
        scope.width = Dimension.fillToConstraints
    }

}
