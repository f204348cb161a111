/*
 * Looks up the NavRouteMarker service for a Context and returns its PageResultEventBus; a missing
 * service fails at the !! with NullPointerException.
 */
package com.zb.sph.zaobaochina.ui.router

import android.content.Context
import eventbus.PageResultEventBus
import app.context.lookup.ContextServiceLocator

object AppComponentProvider {

    fun getAppComponent(context: Context): PageResultEventBus {
        return ContextServiceLocator.getService(context, NavRouteMarker::class.java)!!.getResultEventBus()
    }
}
