package database

import android.content.Context
import android.content.SharedPreferences
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import io.objectbox.BoxStore
import java.io.File
import logging.AppLogger

/**
 * Keeps the app running when its ObjectBox store can't be opened (a corrupt file, a failed
 * schema check). The BoxStore provider calls it with the store's directory, the opener it used
 * (null = the normal place, or a directory) and the "objectbox_recovery" preferences.
 */
object ObjectBoxRecovery {
    private const val TAG = "ObjectBox"
    private const val KEY_USE_FALLBACK_DIR = "use_fallback_dir"
    private const val KEY_RECOVERED_IN_MEMORY = "objectbox_recovered_in_memory"
    private const val FALLBACK_DIR_NAME = "objectbox_recovered"

    /**
     * Tries in turn: the normal place again after deleting the broken files; the fallback directory
     * (remembered in use_fallback_dir, so later launches open it first); an in-memory store for this
     * run only (marked by objectbox_recovered_in_memory). Only the last one loses what was saved.
     */
    @JvmStatic
    fun recoverBoxStore(
        context: Context,
        storeDir: File,
        storeOpener: (File?) -> Any?,
        prefs: SharedPreferences,
        reason: String,
        error: Throwable,
    ): BoxStore {
        AppLogger.logError(TAG, "$reason，删除数据库文件后重建", error)
        try {
            storeDir.deleteRecursively()
            val store = storeOpener(null) as BoxStore
            prefs.edit().remove(KEY_USE_FALLBACK_DIR).remove(KEY_RECOVERED_IN_MEMORY).apply()
            return store
        } catch (e: Exception) {
            AppLogger.logError(TAG, "重建失败，改用备用目录: ${e.message}", e)
        }
        try {
            val store = storeOpener(File(context.filesDir, FALLBACK_DIR_NAME)) as BoxStore
            prefs.edit().putBoolean(KEY_USE_FALLBACK_DIR, true).remove(KEY_RECOVERED_IN_MEMORY).apply()
            return store
        } catch (e: Exception) {
            AppLogger.logError(TAG, "备用目录打开失败，改用内存数据库: ${e.message}", e)
        }
        val store = BoxStoreModelFactory.builder().inMemory(FALLBACK_DIR_NAME).build()
        prefs.edit().putBoolean(KEY_RECOVERED_IN_MEMORY, true).apply()
        return store
    }
}
