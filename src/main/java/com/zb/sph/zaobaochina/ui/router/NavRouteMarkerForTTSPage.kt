package com.zb.sph.zaobaochina.ui.router

/**
 * Marks the routes of the TTS player pages, which removeAllTtsPageRoutes drops from the back stack
 * once playback closes.
 */
interface NavRouteMarkerForTTSPage
