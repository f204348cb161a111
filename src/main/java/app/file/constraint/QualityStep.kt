/*
 * Re-encodes an image in place at falling quality until it is at most 1 MiB or ten passes have
 * run, keeping its rotation and format.
 */
package app.file.constraint

import android.graphics.BitmapFactory
import id.zelory.compressor.compressFormat
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

// 图像质量压缩策略
class QualityStep : FileConstraint {
    private val maxFileSize: Long = 1024 * 1024
    private val stepSize: Int = 15
    private val maxIteration: Int = 10
    private val minQuality: Int = 10

    /**
     * Counts calls to apply and is never reset, so one instance serves a single compression run.
     */
    private var iteration: Int = 0

    override fun accepts(imageFile: File): Boolean =
        imageFile.length() <= maxFileSize || iteration >= maxIteration

    override fun apply(imageFile: File): File {
        iteration++

        val quality = (100 - iteration * stepSize).let {
            if (it < minQuality) minQuality else it
        }

        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)!!
        return overWrite(imageFile, determineImageRotation(imageFile, bitmap), imageFile.compressFormat(), quality)
    }
}
