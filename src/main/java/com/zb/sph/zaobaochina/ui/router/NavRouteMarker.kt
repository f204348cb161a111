package com.zb.sph.zaobaochina.ui.router

import eventbus.PageResultEventBus

/**
 * Entry point looked up from a [android.content.Context] by [AppComponentProvider].
 */
interface NavRouteMarker {
    fun getResultEventBus(): PageResultEventBus
}
