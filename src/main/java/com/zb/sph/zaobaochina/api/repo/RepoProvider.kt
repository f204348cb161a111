package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import com.zb.sph.zaobaochina.app.SingletonComponentImpl
import app.context.lookup.ContextServiceLocator

object RepoProvider {
    fun getFeedbackRepo(context: Context): AppApiRepo {
        // The cast throws if the service registered for this key is not SingletonComponentImpl.
        val appComponent =
            ContextServiceLocator.getService(context, ApiService::class.java) as SingletonComponentImpl
        return appComponent.getAppApiRepo()
    }
}
