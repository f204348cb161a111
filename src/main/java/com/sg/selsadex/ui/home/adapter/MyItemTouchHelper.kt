package com.sg.selsadex.ui.home.adapter

import android.content.Context
import dagger.hilt.EntryPoints
import entrypoint.AppEntryPoint

class MyItemTouchHelper(
    private val appContext: Context
) {
    /**
     * Resolved on first use, so constructing this never touches the Hilt graph.
     */
    private val appConfig by lazy {
        EntryPoints.get(appContext, AppEntryPoint::class.java).appConfig()
    }
}
