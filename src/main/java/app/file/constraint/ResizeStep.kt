/*
 * Decodes an image at a reduced power-of-two sample size and overwrites the file as JPEG at
 * quality 80, just once, since accepts turns true only after apply has run.
 */
package app.file.constraint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

class ResizeStep(
    private val width: Int,
    private val height: Int,
) : FileConstraint {
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    private val quality: Int = 80

    private var isResolved: Boolean = false

    override fun accepts(imageFile: File): Boolean = isResolved

    override fun apply(imageFile: File): File {
        val options = BitmapFactory.Options()
        // This first decode reads only the dimensions into options, without loading pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        val (outHeight, outWidth) = options.outHeight to options.outWidth

        // Largest power-of-two sample size that keeps both sides at or above the target size
        val inSampleSize = if (outHeight <= height && outWidth <= width) {
            1
        } else {
            val halfHeight = outHeight / 2
            val halfWidth = outWidth / 2
            var sampleSize = 1
            // A 4000x3000 source with a 1000x750 target halves to 2000x1500, so sampleSize doubles
            // from 1 to 2 to 4 and stops because 375 < 750, and the decode comes out at 1000x750.
            while (halfHeight / sampleSize >= height && halfWidth / sampleSize >= width) {
                sampleSize *= 2
            }
            sampleSize
        }

        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)

        // The output is JPEG whatever the source format was.
        val resizedImage = overWrite(imageFile, determineImageRotation(imageFile, bitmap), format, quality)

        isResolved = true
        return resizedImage
    }
}
