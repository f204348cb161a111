/*
 * Content provider that serves no data and exists only to capture its Context into a static field
 * that the rest of the code can read.
 */
package com.sg.ixtero.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class ContextProvider : ContentProvider() {
    companion object {
        @JvmStatic
        var contextObject: Context? = null
            /**
             * The private setter leaves onCreate as the only writer, so the field is null until
             * Android creates this provider.
             */
            private set
    }

    override fun onCreate(): Boolean {
        contextObject = context
        return false
    }

    /**
     * Each data operation below is a no-op returning 0 or null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<String>?
    ): Int = 0
}
