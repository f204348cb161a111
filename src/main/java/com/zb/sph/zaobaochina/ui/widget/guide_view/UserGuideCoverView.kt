/*
 * Paints a cover colour over the whole view, except inside an optional cut-out path. The path
 * comes from setTabTargetProperties, which builds a rounded rect around a target, or from
 * setTargetDisplayPath. Both setters call invalidate so the cover is redrawn. When no path is set,
 * the whole view is filled with the cover colour.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.View
import app.dimens.DimensionUtils

class UserGuideCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr, 0) {
    private var mShowPath: Path? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // In the layout editor, a fixed circle replaces any path that was set, so previews show a
        // cut-out.
        if (isInEditMode) {
            val path = Path().also {
                it.addCircle(300f, 300f, 200f, Path.Direction.CCW)
            }
            mShowPath = path
        }
        if (mShowPath != null) {
            // The clip is undone in finally, so it cannot leak into later drawing on this canvas
            // even if drawColor throws.
            val saveCount = canvas.save()
            try {
                // clipOutPath is used on API 26 and above; older versions get the same cut-out
                // through the DIFFERENCE region op.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canvas.clipOutPath(mShowPath!!)
                } else {
                    canvas.clipPath(mShowPath!!, Region.Op.DIFFERENCE)
                }
                canvas.drawColor(Color.parseColor("#88000000"))
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } else {
            canvas.drawColor(Color.parseColor("#88000000"))
        }
    }

    fun setTabTargetProperties(location: IntArray, size: Size) {
        val radius = DimensionUtils.getDimensionFloat(context, com.sg.selsadex.zb.common.R.dimen.dp_8)
        mShowPath = Path().apply {
            // location.first() is used as x and last() as y. The rect is narrowed by the radius on
            // each side and extended by half the radius at the top and bottom. For example,
            // location [100, 200], size 300x50 and radius 16 give RectF(116, 192, 384, 258).
            addRoundRect(RectF(location.first() + radius, location.last().toFloat() - radius / 2, location.first() + size.width - radius, location.last() + size.height + radius / 2), radius, radius, Path.Direction.CCW)
        }
        invalidate()
    }

    fun setTargetDisplayPath(path: Path) {
        this.mShowPath = path
        this.invalidate()
    }
}
