/*
 * Pins a composable's bottom edge to the tab menu's bottom edge and stretches its width to fill
 * its constraints.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TabMenuBottomConstraint(private val tabMenu: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(tabMenu.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
