package com.zb.sph.zaobaochina.ui.router

/**
 * Entry point looked up from a [android.content.Context] by [AppComponentProvider].
 */
interface NavRouteMarker
