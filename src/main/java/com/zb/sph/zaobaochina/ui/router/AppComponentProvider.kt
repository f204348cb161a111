package com.zb.sph.zaobaochina.ui.router

import android.content.Context
import com.zb.sph.zaobaochina.app.SingletonComponentImpl
import eventbus.PageResultEventBus
import app.context.lookup.ContextServiceLocator

object AppComponentProvider {

    fun getAppComponent(context: Context): PageResultEventBus {
        // The located service must be a SingletonComponentImpl, or this cast throws.
        val appComponent = ContextServiceLocator.getService(context, NavRouteMarker::class.java) as SingletonComponentImpl
        return appComponent.getResultEventBus()
    }
}
