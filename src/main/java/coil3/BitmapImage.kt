/*
 * Wraps a Bitmap as an Image that draws it at the canvas origin and takes its width and height
 * from the bitmap.
 */
package coil3

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.util.e

class BitmapImage(
    val bitmap: Bitmap,
) : Image {

    override val size get() = e.a(bitmap)
    override val width get() = bitmap.width
    override val height get() = bitmap.height
    override val shareable: Boolean get() = true

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    /**
     * equals and hashCode use the same two fields, bitmap and shareable, so equal instances hash
     * alike.
     */
    override fun equals(other: Any?) = this === other ||
            other is BitmapImage &&
            bitmap == other.bitmap &&
            shareable == other.shareable

    override fun hashCode() = 31 * bitmap.hashCode() + shareable.hashCode()

    override fun toString() = "BitmapImage(bitmap=$bitmap, shareable=$shareable)"
}
