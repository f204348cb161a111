/*
 * Adapts an ImageView to ImageTarget by reading and setting the view's drawable and exposing the
 * view. Equality and hashCode follow the wrapped view, so two targets for one ImageView count as
 * the same key.
 */
package app.image

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * ImageView 类型的图片载体
 *
 * @param view ImageView 的引用
 */
internal class ImageViewTarget(
    private val view: ImageView
) : ImageTarget() {

    /**
     * Returns the view's current drawable, or null when none is set.
     */
    override fun killProcess(): Drawable? {
        return view.drawable
    }

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageViewTarget) {
            return false
        }
        return view == other.view
    }

    override fun getView(): View {
        return view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }

}
