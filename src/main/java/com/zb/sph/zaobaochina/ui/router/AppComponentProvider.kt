package com.zb.sph.zaobaochina.ui.router

import android.content.Context
import eventbus.PageResultEventBus
import app.context.lookup.ContextServiceLocator

object AppComponentProvider {

    fun getAppComponent(context: Context): PageResultEventBus {
        // The application's singleton component is the entry point; a missing one throws.
        return ContextServiceLocator.getService(context, NavRouteMarker::class.java)!!.getResultEventBus()
    }
}
