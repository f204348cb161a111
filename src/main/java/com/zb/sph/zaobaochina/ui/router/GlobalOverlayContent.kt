package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.widget.network.NoneNetworkDetectView

/**
 * What the display draws over every page: the global no-network banner for the route on top of
 * the stack (NoneNetworkDetectView decides on which routes it shows). Nothing while the stack is
 * empty.
 */
@Composable
fun GlobalOverlayContent(currentRoute: NavKey?) {
    if (currentRoute != null) {
        NoneNetworkDetectView(currentRoute)
    }
}
