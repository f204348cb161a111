/*
 * Draws a circular progress ring with a gradient dot at its moving end. setProgress rebuilds the
 * oval from the view's current size, stores the value and posts a redraw. onDraw turns progress
 * out of 100 into a clockwise sweep from twelve o'clock, then measures that arc as a path to place
 * the dot on it.
 */
package com.sg.selsadex.core.ui.widget.tts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View

import app.dimens.DimensionUtils
import com.sg.brisarex.R.dimen
import com.sg.selsadex.R.color

class CircleProgressBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttrs: Int = 0, defStyleRes: Int = 0
) : View(context, attributeSet, defStyleAttrs, defStyleRes) {
    // 外部圆环半径
    private var radius = 25f

    // 总进度
    private val totalProgress = 100

    // 当前进度
    private var currentProgress = 0

    // 进度端点圆的半径
    private val pointRadius = DimensionUtils.getDimensionFloat(context, dimen.dp_3)

    // 中心的点半径
    private val centerPointRadius = DimensionUtils.getDimensionFloat(context, dimen.dp_1)

    // 外层 Oval
    private var oval: RectF? = null

    private var pointPaint: Paint
    private var ringPaint: Paint? = null
    private var ringColor: Int? = null
    private var whitePaint: Paint

    init {
        radius = DimensionUtils.getDimensionFloat(context, dimen.dp_23)
        // Before layout, width and height are 0, so this oval is centred on (0,0) until
        // setProgress rebuilds it.
        oval = RectF(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius)
        // Below API 23, ringColor stays null and the ring keeps Paint's default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ringColor = context.getColor(color.theme_color)
        }
        ringPaint = Paint()
        ringPaint?.isAntiAlias = true
        ringPaint?.isDither = true
        ringColor?.let { ringPaint?.color = it }
        ringPaint?.style = Paint.Style.STROKE
        ringPaint?.strokeCap = Paint.Cap.ROUND
        ringPaint?.strokeWidth = DimensionUtils.getDimensionFloat(context, dimen.dp_2)

        pointPaint = Paint()
        pointPaint.style = Paint.Style.FILL
        pointPaint.isAntiAlias = true

        whitePaint = Paint()
        whitePaint.style = Paint.Style.FILL
        whitePaint.strokeCap = Paint.Cap.ROUND
        // With a round cap, drawPoint renders a disc whose diameter is this stroke width.
        whitePaint.strokeWidth = centerPointRadius
        whitePaint.color = Color.WHITE
        whitePaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        if (currentProgress >= 0) {
            // The sweep is progress / 100 * 360 degrees from -90, the top; for example, 25 gives
            // 90 degrees clockwise. Negative progress draws nothing.
            canvas.drawArc(
                oval!!, -90f, currentProgress.toFloat() / totalProgress * 360, false, ringPaint!!
            )
        }

        if (currentProgress >= 1) {
            val progress = currentProgress.toFloat() / totalProgress * 360
            val path = Path()
            path.addArc(oval!!, -90f, progress)
            val pathMeasure = PathMeasure(path, false)
            val len = pathMeasure.length
            val position = FloatArray(2)
            // The dot's centre is the point one unit short of the arc's end; the tangent is not
            // needed.
            pathMeasure.getPosTan(len - 1, position, null)

            // The gradient is rebuilt on each frame because its centre follows the dot.
            val radialGradient = RadialGradient(
                position[0], position[1], pointRadius, resources.getColor(color.tts_point_start), resources.getColor(color.tts_point_end), Shader.TileMode.CLAMP
            )
            pointPaint.shader = radialGradient

            canvas.drawCircle(position[0], position[1], pointRadius, pointPaint)

            canvas.drawPoint(position[0], position[1], whitePaint)
        }
    }

    fun setProgress(progress: Int) {
        // width / 2 is integer division, so a 101-pixel width centres the oval at 50.
        oval = RectF(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius)
        currentProgress = progress
        postInvalidate()
    }
}
