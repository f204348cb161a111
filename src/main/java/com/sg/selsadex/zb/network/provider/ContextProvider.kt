package com.sg.selsadex.zb.network.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * The network module's context holder: Android creates providers before Application.onCreate, so
 * the request launchers and exceptions can reach resources and the connectivity service. Serves no
 * data.
 */
class ContextProvider : ContentProvider() {
    companion object {
        @JvmStatic
        var contextObject: Context? = null
            private set
    }

    override fun onCreate(): Boolean {
        contextObject = context?.applicationContext ?: context
        return true
    }

    override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int = 0
}
