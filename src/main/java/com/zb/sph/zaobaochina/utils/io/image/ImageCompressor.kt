/*
 * Shrinks an image file with the Compressor library using caller settings. If that throws, it
 * falls back to manual downsampling and JPEG quality reduction. The fallback writes a timestamped
 * JPEG under the app cache directory and returns null if it cannot get under 1 MiB.
 */
package com.zb.sph.zaobaochina.utils.io.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.Compressor
import logging.AppLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageCompressor {

    suspend fun compressWithCompressor(
        context: Context,
        file: File?,
        configuration: Compression.() -> Unit
    ): File? {
        // A null or missing input returns null without trying either path.
        if (null == file || !file.exists()) {
            return null
        }
        try {
            return Compressor.compress(context, file, compressionPatch = configuration).also {
                // 压缩生成了新文件时删除原始文件
                if (it.exists() && it.absolutePath != file.absolutePath) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            // A library failure is only logged, and control falls through to the manual fallback
            // below.
            AppLogger.error("ImageCompressor", "[compressWithCompressor]: $e")
        }
        return withContext(Dispatchers.IO) {
            val outputPath = context.cacheDir.absolutePath + "/cache/images/" + System.currentTimeMillis() + ".jpeg"
            compressBitmapFile(
                filePath = file.absolutePath ?: "",
                file = File(outputPath),
                maxWidth = 1080,
                maxHeight = 1920,
                quality = 80,
            )
        }
    }

    fun compressBitmapFile(
        filePath: String,
        file: File,
        maxWidth: Int,
        maxHeight: Int,
        quality: Int
    ): File? {
        val options = android.graphics.BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        // 计算采样率（下采样以减少内存）
        val height = options.outHeight
        val width = options.outWidth
        var sampleSize = 1
        if (height > maxHeight || width > maxWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // For a 3000x4000 (width x height) image against 1080x1920, the halves 1500 and 2000
            // both meet the limits at 1, so the size becomes 2. At 2 the height of 1000 falls
            // short, leaving 2.
            while ((halfHeight / sampleSize) >= maxHeight && (halfWidth / sampleSize) >= maxWidth) {
                sampleSize *= 2
            }
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeFile(filePath, options)
            ?: return null

        val out = ByteArrayOutputStream()
        return try {
            // 如果文件过大，逐步降低质量
            var q = 100
            // Re-encodes from quality 100 in steps of 5, stopping at the first size within 1 MiB
            // or at the floor quality. For quality 80 that is at most five encodes.
            while (q >= quality) {
                out.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, q, out)
                if (out.size() <= (1 * 1024 * 1024) || q == quality) {
                    break
                }
                q -= 5
            }
            if (out.size() > (1 * 1024 * 1024)) {
                // 依然大于 1MB，放弃并返回 null
                null
            } else {
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { out.writeTo(it) }
                file
            }
        } catch (e: IOException) {
            AppLogger.error("ImageCompressor", "[compressImage]: $e")
            null
        } finally {
            // Recycles the decoded bitmap on every exit path, including the null return for
            // oversize output.
            bitmap.recycle()
        }
    }

}
