/*
 * Deletes files or directory trees, sums their sizes, formats byte counts as readable strings and
 * asks the Android media scanner to index files. Deletion and size calculation each start from a
 * public entry point. That entry point checks for a null or missing file, delegates to a private
 * recursive walk and logs how long it took. Exceptions from the walk are logged and end as no
 * action or a 0 size. The size walk runs on the IO dispatcher, so getLength must be called from a
 * coroutine, and formatSize also appears in its log line.
 */
package com.zb.sph.zaobaochina.utils.io.file

import android.content.Context
import android.media.MediaScannerConnection
import logging.AppLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {

    private const val TAG = "FileUtils"

    /**
     * 删除文件或目录
     *
     * @param file 要删除的文件或目录
     * @param cleanEmptyDir 是否在清空目录内容后删除目录本身
     */
    fun delete(file: File?, cleanEmptyDir: Boolean = false) {
        // The callback passed down the recursion does nothing, so deleted paths are not reported
        // anywhere.
        val onFileDeleted: (String) -> Unit = {}
        if (file == null || !file.exists()) {
            AppLogger.warn(TAG, "文件不存在或为null: ${file?.absolutePath}")
            return
        }

        try {
            val startTime = System.currentTimeMillis()
            // The Boolean result is ignored, so a partial failure still logs completion.
            deleteRecursive(file, cleanEmptyDir, onFileDeleted)
            val duration = System.currentTimeMillis() - startTime
            AppLogger.info(TAG, "删除操作完成: ${file.absolutePath}, 耗时: ${duration}ms")
        } catch (e: Exception) {
            AppLogger.error("$TAG[delete]", "删除文件失败: ${file.absolutePath}", e)
        }
    }

    private fun deleteRecursive(
        file: File,
        cleanEmptyDir: Boolean,
        onFileDeleted: (String) -> Unit
    ): Boolean {
        // Files are deleted whatever cleanEmptyDir says. Only directories depend on it, so with
        // false a tree is emptied of files but every directory, nested ones included, remains.
        if (file.isFile) {
            val deleted = file.delete()
            if (deleted) {
                onFileDeleted(file.absolutePath)
            }
            return deleted
        } else if (file.isDirectory) {
            // 递归删除目录内容
            file.listFiles()?.forEach { child ->
                deleteRecursive(child, cleanEmptyDir, onFileDeleted)
            }

            // 删除空目录（如果 cleanEmptyDir 为 true）
            if (cleanEmptyDir) {
                // Children are deleted first, so File.delete can succeed here on a directory that
                // was just emptied. It returns false if any child survived.
                val deleted = file.delete()
                if (deleted) {
                    onFileDeleted(file.absolutePath)
                }
                return deleted
            }
            // Without cleanEmptyDir the directory counts as handled even when some child failed to
            // delete.
            return true
        } else {
            AppLogger.warn(TAG, "未知文件类型: ${file.absolutePath}")
            return false
        }
    }

    /**
     * 计算文件或目录的大小
     *
     * @param file 文件或目录
     * @return 总大小（字节）
     */
    suspend fun getLength(file: File?): Long {

        if (file == null || !file.exists()) {
            AppLogger.warn(TAG, "文件不存在或为null: ${file?.absolutePath}")
            return 0L
        }

        return try {
            val startTime = System.currentTimeMillis()
            // Each nested level switches to Dispatchers.IO again, which changes nothing when
            // already running on it.
            val totalSize = withContext(Dispatchers.IO) { calculateSizeRecursive(file, null) }
            val duration = System.currentTimeMillis() - startTime
            AppLogger.info(
                TAG,
                "计算文件大小完成: ${file.absolutePath}, 大小: ${formatSize(totalSize)}, 耗时: ${
                    duration.toLong()
                }ms"
            )
            totalSize
        } catch (e: Exception) {
            AppLogger.error("$TAG[getLength]", "计算文件大小失败: ${file.absolutePath}", e)
            0L
        }
    }

    /**
     * 递归计算文件或目录的大小（支持进度监听）
     *
     * @param file 文件或目录
     * @param onProgress 进度回调
     * @return 文件或目录的大小（字节）
     */
    private suspend fun calculateSizeRecursive(
        file: File,
        onProgress: ((Int, Int) -> Unit)?
    ): Long {

        return try {
            when {
                file.isFile -> file.length()
                file.isDirectory -> {
                    // listFiles returns null when the directory cannot be read, and that directory
                    // then counts as 0 bytes.
                    val children = file.listFiles() ?: return 0L
                    val totalFiles = children.size
                    var completedFiles = 0

                    // Progress counts only this directory's direct children. With 3 children the
                    // callback gets (1,3), (2,3) and (3,3), each after that child's whole subtree
                    // is summed.
                    children.sumOf { child ->
                        withContext(Dispatchers.IO) { calculateSizeRecursive(child, onProgress) }.also {
                            completedFiles++
                            onProgress?.invoke(completedFiles, totalFiles)
                        }
                    }
                }
                else -> {
                    AppLogger.warn(TAG, "未知文件类型: ${file.absolutePath}")
                    0L
                }
            }
        } catch (e: Exception) {
            // Any failure inside a subtree makes that subtree count as 0, while the caller still
            // sums its siblings.
            0L
        }
    }

    /**
     * 格式化文件大小为可读字符串
     *
     * @param size 文件大小（字节）
     * @return 格式化后的字符串（如 "1.23MB", "456KB"）
     */
    fun formatSize(size: Long): String {
        if (size < 0) {
            AppLogger.warn(TAG, "文件大小不能为负数: $size")
            return "0B"
        }

        // The loop stops at PB, so larger values are shown as thousands of PB.
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
        var unitIndex = 0
        var formattedSize = size.toDouble()

        // 循环计算单位
        while (formattedSize >= 1024 && unitIndex < units.size - 1) {
            // For example, 1536 becomes 1.5 after one division and prints "1.50KB". 157286400
            // divides twice to 150.0 and prints "150MB".
            formattedSize /= 1024
            unitIndex++
        }

        // The whole-number forms truncate rather than round. String.format follows the default
        // locale, so the decimal separator may be a comma.
        return when {
            // B 单位不显示小数
            unitIndex == 0 -> "${formattedSize.toLong()}${units[unitIndex]}"
            // 大于 100 的不显示小数
            formattedSize >= 100 -> "${formattedSize.toInt()}${units[unitIndex]}"
            // 大于 10 的保留 1 位小数
            formattedSize >= 10 -> "%.1f${units[unitIndex]}".format(formattedSize)
            // 其他保留 2 位小数
            else -> "%.2f${units[unitIndex]}".format(formattedSize)
        }
    }

    /**
     * 通知系统媒体库扫描指定文件
     */
    fun notifyMediaStore(context: Context, vararg files: File) {
        // Passing null MIME types lets the scanner infer each type from the file extension. The
        // scan runs asynchronously, and the callback logs each path with its resulting URI.
        try {
            // 1. 获取绝对路径
            val paths: Array<String> = files.map {
                it.absolutePath
            }.toTypedArray()
            // 2. 调用系统扫描
            MediaScannerConnection.scanFile(
                context,
                paths,
                null,
                { path, uri -> AppLogger.info(TAG, "notifyMediaStore: $path -> $uri") }
            )
        } catch (e: Exception) {
            // 失败仅记录日志，不影响主流程
            AppLogger.error(TAG, "notifyMediaStoreSync[Error]: $e")
        }
    }

}
