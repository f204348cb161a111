/*
 * Resolves AppApiRepo through ApiService from a Context. The !! throws NullPointerException when
 * the lookup returns null.
 */
package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import app.context.lookup.ContextServiceLocator

object RepoProvider {
    fun getFeedbackRepo(context: Context): AppApiRepo {
        return ContextServiceLocator.getService(context, ApiService::class.java)!!.getAppApiRepo()
    }
}
