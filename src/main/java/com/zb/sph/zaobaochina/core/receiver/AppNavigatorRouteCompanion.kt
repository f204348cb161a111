/*
 * Broadcasts a route-open request limited to this app's own package. The intent carries the
 * AppNavRouter key and an explicitly null params Bundle for a registered receiver to read.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zb.sph.zaobaochina.ui.router.AppNavRouter

object AppNavigatorRouteCompanion {
    fun openRoute(context: Context,routeNavKey: AppNavRouter) {
        val intent = Intent("OPEN_NEW_ROUTE_ACTION").setPackage(context.packageName)
        intent.putExtra("NEW_ROUTE_PARAMS", null as Bundle?)
        intent.putExtra("NEW_ROUTE_PATH",routeNavKey)
        context.sendBroadcast(intent)
    }
}
