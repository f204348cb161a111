/*
 * Turns two broadcast actions into callbacks that the owner registers through the setters.
 * OPEN_NEW_ROUTE_ACTION passes the AppNavRouter parcelable and the params bundle from the intent,
 * and CLEAR_TTS_PAGE_ROUTES_ACTION triggers the clear callback. While no callback is set, a
 * matching broadcast does nothing.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import com.zb.sph.zaobaochina.ui.router.AppNavRouter

/**
 * 接收打开新路由以及清除 TTS 页面路由的广播
 */
class AppNavigatorRouteReceiver : BroadcastReceiver() {

    companion object {
        private const val EXTRA_KEY_ROUTE_PATH = "NEW_ROUTE_PATH"
        private const val EXTRA_KEY_ROUTE_PARAMS = "NEW_ROUTE_PARAMS"

        private const val ACTION = "OPEN_NEW_ROUTE_ACTION"
        private const val ACTION_CLEAR_TTS_PAGE_ROUTES = "CLEAR_TTS_PAGE_ROUTES_ACTION"
    }

    private var onOpenNewRoute: ((route: AppNavRouter?, params: Bundle?) -> Unit)? = null
    private var onClearTTSPageRoutes: (() -> Unit)? = null

    fun setOnClearTTSPageRoutes(onClear: (() -> Unit)?) {
        onClearTTSPageRoutes = onClear
    }

    fun setOnOpenNewRoute(onOpen: ((route: AppNavRouter?, params: Bundle?) -> Unit)?) {
        onOpenNewRoute = onOpen
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION) {
            val params = intent.getBundleExtra(EXTRA_KEY_ROUTE_PARAMS)
            // BundleCompat reads the typed parcelable across API levels. A missing extra or
            // missing extras give a null route, which is still passed on, just as an absent params
            // bundle is.
            val newRoute = intent.extras?.let {
                BundleCompat.getParcelable(it, EXTRA_KEY_ROUTE_PATH, AppNavRouter::class.java)
            }
            onOpenNewRoute?.invoke(newRoute, params)
        } else if (intent?.action == ACTION_CLEAR_TTS_PAGE_ROUTES) {
            onClearTTSPageRoutes?.invoke()
        }
    }
}
