package file.uri

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import java.io.File

object UriToPathUtils {

    private const val TAG = "UriToPathUtils"
    /**
     * Gets the corresponding path to a file from the given content:// URI
     *
     * @param context The Android context, used to access the ContentResolver.
     * @param uri     The uri to get the absolute path of.
     * @return Corresponding path mapped by the provided content URI.
     */
    fun getPath(context: Context, uri: Uri): String? {

        // Android 10+：复制到 cacheDir，返回绝对路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, a content URI yields the path of a private copy in cacheDir, not
            // the source file. Later copies with the same display name overwrite it.
            val file = when {
                "file" == uri.scheme -> uri.path?.let { File(it) }
                else -> copyToPrivateCache(context, uri)
            }
            return file?.absolutePath
        }

        // File
        if ("file" == uri.scheme) {
            return uri.path
        }

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId: String = DocumentsContract.getDocumentId(uri)

            // DownloadsProvider
            if (isDownloadsDocument(uri)) {
                // The document id must parse as a Long. Otherwise the method returns null instead
                // of throwing.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull() ?: return null
                )
                return getDataColumn(context, contentUri, null, null)
            // MediaProvider
            } else if (isMediaDocument(uri)) {
                // Media document ids look like "type:id". Only the part after the first ':' is
                // used, and the lookup goes to the external table for the type (Images otherwise).
                val split = docId.split(":")
                val id = split.getOrNull(1) ?: return null
                val contentUri = when (split[0]) {
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(id)
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        }

        // MediaStore (and general)
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            // A content URI that no branch above matched is queried directly for its _data column.
            return getDataColumn(context, uri, null, null)
        }
        return null
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private fun getDataColumn(
        context: Context, uri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): String? {

        var result: String? = null
        val column = "_data"
        val projection = arrayOf(
            column
        )

        // Returns null when the provider gives no cursor, has no rows, or throws. Exceptions are
        // logged, not rethrown.
        try {
            val cursor = context.contentResolver.query(
                uri, projection, selection, selectionArgs,
                null
            ) ?: return null

            cursor.use {
                // Only the first row is read.
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndexOrThrow(column)
                    result = it.getString(columnIndex)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getDataColumn failed: ${e.message}")
        }
        return result
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Android 10+ 路径：读取内容 URI 的数据流，写入 cacheDir 下以显示名命名的文件。
     */
    private fun copyToPrivateCache(context: Context, uri: Uri): File? {
        // The stream is opened before the name lookup, so an unreadable URI never creates a file
        // in cacheDir.
        val input = try { context.contentResolver.openInputStream(uri) }
            catch (e: Throwable) { null } ?: return null
        // A missing, unreadable or failed display name falls back to "<current millis>.file".
        val name = try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { c -> if (c.moveToFirst()) c.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { c.getString(it) } else null }
        } catch (e: Throwable) { null } ?: "${System.currentTimeMillis()}.file"
        // 只取显示名中的文件名部分，避免写到 cacheDir 之外
        val out = File(context.cacheDir, File(name).name)
        // The copy replaces any existing file of that name. Both streams are closed whether or not
        // the copy succeeds.
        return try {
            input.use { i -> out.outputStream().use { o -> i.copyTo(o, 2048) } }
            out
        } catch (e: Exception) {
            Log.e(TAG, "copyToPrivateCache failed: ${e.message}")
            null
        }
    }

}
