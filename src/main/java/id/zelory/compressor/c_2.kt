/*
 * Helpers for image compression that pick a Bitmap format from a file extension, copy a source
 * image into the app cache, rotate a bitmap to its EXIF orientation and save a bitmap in a chosen
 * format. b copies into cacheDir/compressor under the source's own name. c rotates. d deletes the
 * file it is given before writing.
 */
@file:JvmName("c_2")

package id.zelory.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.io.FileAlreadyExistsException
import kotlin.io.FileSystemException
import kotlin.io.NoSuchFileException

const val a: Int = 0
private val separator = File.separator

/**
 * Lowercasing makes "photo.JPG" give JPEG, and an unknown or missing extension falls to WEBP.
 */
fun a(file: File): Bitmap.CompressFormat {
    return when (file.extension.lowercase()) {
        "png" -> Bitmap.CompressFormat.PNG
        "jpeg", "jpg" -> Bitmap.CompressFormat.JPEG
        else -> {
            // up to Android 10 Bitmap.CompressFormat.WEBP_LOSSY is not available yet, so we return WEBP
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.WEBP_LOSSY
        }
    }
}

fun b(context: Context, imageFile: File): File {
    // Two sources with the same name map to the same cache copy.
    val compressed = File("${context.cacheDir.path}${separator}compressor${separator}${imageFile.name}")

    if (!imageFile.exists()) {
        throw NoSuchFileException(imageFile, null, "The source file doesn't exist.")
    }
    // An earlier copy is removed first, and a failed delete throws.
    if (compressed.exists() && !compressed.delete()) {
        throw FileAlreadyExistsException(
            imageFile,
            compressed,
            "Tried to overwrite the destination, but failed to delete it."
        )
    }
    // A directory source gives only an empty directory; nothing inside it is copied.
    if (imageFile.isDirectory) {
        if (!compressed.mkdirs()) {
            throw FileSystemException(imageFile, compressed, "Failed to create target directory.")
        }
        return compressed
    }
    // The result is ignored; if the parent is still missing, FileOutputStream throws.
    compressed.parentFile?.mkdirs()
    FileInputStream(imageFile).use { input ->
        FileOutputStream(compressed).use { output ->
            input.copyTo(output, 8192)
        }
    }

    return compressed
}

fun c(imageFile: File, bitmap: Bitmap): Bitmap {
    // A missing tag reads as ORIENTATION_UNDEFINED, which keeps the identity matrix.
    val orientation: Int = ExifInterface(imageFile.absolutePath).getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_UNDEFINED
    )

    val matrix = Matrix()
    // Only the three pure rotations are handled; mirrored values leave the image unrotated.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }

    // The crop starts at offset a (0, 0) and spans the full size, so only the matrix changes the
    // image; true turns on filtering.
    return Bitmap.createBitmap(
        bitmap,
        a,
        a,
        bitmap.width,
        bitmap.height,
        matrix,
        true
    )
}

fun d(
    imageFile: File,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat,
    quality: Int
): File {
    // A matching format overwrites in place; otherwise the extension is swapped, so "/x/a.png"
    // saved as JPEG becomes "/x/a.jpg".
    val destination = if (format == a(imageFile)) {
        imageFile
    } else {
        File(
            buildString {
                // With no dot, the whole path is kept, so "/x/a" becomes "/x/a.jpg".
                append(imageFile.absolutePath.substringBeforeLast('.', imageFile.absolutePath))
                append('.')
                append(
                    when (format) {
                        Bitmap.CompressFormat.PNG -> "png"
                        Bitmap.CompressFormat.JPEG -> "jpg"
                        else -> "webp"
                    }
                )
            }
        )
    }

    // After a format change, only the renamed file remains.
    imageFile.delete()
    destination.parentFile?.mkdirs()

    FileOutputStream(destination.absolutePath).use { out ->
        bitmap.compress(format, quality, out)
        out.flush()
    }

    return destination
}
