/*
 * Captures the application Context when Android creates this provider and keeps it in a static
 * field, so code without its own Context can reach one. The data methods do no work: query, insert
 * and getType return null, while update and delete return zero.
 */
package com.selsadex.analyze.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import android.util.Log

class ContextProvider : ContentProvider() {
    companion object {
        /**
         * Assigned only in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context

    }

    override fun onCreate(): Boolean {
        context?.let {
            mContext = it
            Log.d("ContextProvider", "context set")
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
