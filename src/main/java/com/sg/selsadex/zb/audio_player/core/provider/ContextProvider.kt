/*
 * Stores the Context that Android hands this provider when it is created, and serves it through a
 * static getAppContext. Android creates providers before Application.onCreate runs, so the context
 * is set early. getAppContext returns null until then. The query, insert, update, delete and
 * getType methods return null or 0 and hold no data.
 */
package com.sg.selsadex.zb.audio_player.core.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log

class ContextProvider : ContentProvider() {
    companion object {
        private var mContext: Context? = null

        @JvmStatic
        fun getAppContext(): Context? = mContext
    }

    override fun onCreate(): Boolean {
        mContext = context
        Log.i(
            "ContextProvider",
            if (mContext != null) "提供了Context对象" else "无法提供Context对象"
        )
        // Returning true tells Android the provider loaded successfully.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }
}
