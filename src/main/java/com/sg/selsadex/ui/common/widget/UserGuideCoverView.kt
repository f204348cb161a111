/*
 * Dims the whole view with a translucent colour, leaving a hole where mShowPath lies so a guided
 * target shows through. The hole comes either from a location and size through
 * setTabTargetProperties or from a ready path through setTargetDisplayPath. Both setters call
 * invalidate so draw reruns. With no path set, the whole view is dimmed.
 */
package com.sg.selsadex.ui.common.widget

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
import com.sg.brisarex.R
import com.sg.selsadex.app.manager.CanvasPathUtils
import metrics.DimensionUtils

class UserGuideCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var mShowPath: Path? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // In edit mode a fixed circle replaces any path, so the layout preview shows a hole.
        if (isInEditMode) {
            mShowPath = Path().apply {
                addCircle(300f, 300f, 200f, Path.Direction.CCW)
            }
        }
        if (mShowPath != null) {
            // save and restore keep the exclusion clip from affecting later drawing on this
            // canvas.
            canvas.save()
            // API 26 and above goes through the helper; older versions clip with
            // Region.Op.DIFFERENCE, which is deprecated.
            if (Build.VERSION.SDK_INT >= 26) {
                CanvasPathUtils.clipOutPath(canvas, mShowPath!!)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipPath(mShowPath!!, Region.Op.DIFFERENCE)
            }
            canvas.drawColor(Color.parseColor("#88000000"))
            canvas.restore()
        } else {
            canvas.drawColor(Color.parseColor("#88000000"))
        }
    }

    /**
     * location.first() is x and location.last() is y; the rectangle shrinks by radius on each side
     * and grows by radius/2 at top and bottom. For example, radius 8, location (100,200) and size
     * 50x40 give RectF(108,196,142,244).
     */
    fun setTabTargetProperties(location: IntArray, size: Size) {
        val radius = DimensionUtils.getDimension(
            context,
            R.dimen.dp_8
        ).toFloat()
        mShowPath = Path().apply {
            addRoundRect(
                RectF(
                    location.first() + radius,
                    location.last() - (radius / 2),
                    location.first() + size.width - radius,
                    location.last() + size.height + (radius / 2)
                ),
                radius,
                radius,
                Path.Direction.CCW
            )
        }
        invalidate()
    }

    fun setTargetDisplayPath(path: Path) {
        mShowPath = path
        invalidate()
    }

}
