package com.sg.selsadex.zb.tracking.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * The tracking module's context holder: Android creates providers before Application.onCreate, so
 * the tracker, its preferences and device info can reach the application context. Serves no data.
 */
class ContextProvider : ContentProvider() {
    companion object {
        private var contextObject: Context? = null

        // Not @JvmStatic: a static getContext() would clash with ContentProvider.getContext().
        fun getContext(): Context? = contextObject

        /** For hosts that start without the provider (tests). */
        @JvmStatic
        fun setContext(context: Context) {
            contextObject = context.applicationContext ?: context
        }
    }

    override fun onCreate(): Boolean {
        context?.let { setContext(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int = 0
}
