package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import app.context.lookup.ContextServiceLocator

/** The application's single NewsApiRepo, from its Hilt singleton component. */
object NewsApiRepoProvider {
    @JvmStatic
    fun provideNewsApiRepo(context: Context): NewsApiRepo =
        ContextServiceLocator.getService(context, ApiService::class.java)!!.getNewsApiRepo()
}
