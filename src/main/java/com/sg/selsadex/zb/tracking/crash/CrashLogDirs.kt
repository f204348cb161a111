/*
 * Gives the crash log folder: a "crash" subfolder of the external cache, else the internal cache,
 * else the files folder; it does not create the folder.
 */
package com.sg.selsadex.zb.tracking.crash

import android.content.Context
import java.io.File

object CrashLogDirs {


    fun getCrashLogDir(context: Context): File {

        val pathForDir = if (context.externalCacheDir != null) {
            context.externalCacheDir?.path
        } else {
            if (context.cacheDir != null) {
                context.cacheDir?.path
            } else {
                context.filesDir?.path
            }
        }

        val dir = pathForDir + File.separator + "crash"
        return File(dir)

    }



}
