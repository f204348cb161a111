/*
 * Draws a translucent magenta ribbon across the top-right corner, with the given text written
 * along it in upper case. The ribbon's shape comes from the window width and the status bar
 * height, both in pixels, and the canvas spans the full width. The text is measured once so it can
 * be centred, then drawn inside a 45-degree rotation about the ribbon's centre so that it follows
 * the diagonal.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import logging.AppLogger
import app.util.ContextUtils
import java.util.Locale

@Composable
fun DevModeBannerView(text: String) {

    val context = LocalContext.current
    val width = WindowSizeUtils.getWindowWidthDp()
    val density = LocalDensity.current
    val widthPx = with(density) { width.toPx() }
    val triHeightPx = ContextUtils.getStatusBarHeight(context)
    val triHeightDp = pxToDp(triHeightPx)

    // The canvas is tall enough for the ribbon's lowest corner, p4, which lies 50 px below the
    // status bar height.
    val canvasHeight = triHeightDp + pxToDp(50f)

    val textMeasurer = rememberTextMeasurer()

    val bodyMedium = MaterialTheme.typography.bodyMedium

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(canvasHeight)
    ) {

        // For window width w and status bar height h the corners are p1=(w-h-50,0), p2=(w-h,0),
        // p3=(w,h) and p4=(w,h+50), which makes a 50 px band at 45 degrees. With w=400 and h=60
        // they are (290,0), (340,0), (400,60) and (400,110).
        val p2 = Offset(widthPx - triHeightPx, 0f)
        val p1x = p2.x - 50f
        val p1 = Offset(p1x, 0f)
        val p3 = Offset(widthPx, triHeightPx.toFloat())
        val p4 = Offset(widthPx, p3.y + 50f)

        // draw the diagonal ribbon across the top-right corner
        val path = Path().apply {
            moveTo(p1.x, p2.y)
            lineTo(p2.x, p2.y)
            lineTo(p3.x, p3.y)
            lineTo(p4.x, p4.y)
            close()
        }
        drawPath(path, Color.Magenta.copy(alpha = 0.45f))

        // The centre is the mean of the four corners, which is (357.5, 42.5) in the example above.
        val center = Offset(
            (p1.x + p2.x + p3.x + p4.x) / 4f,
            (p1.y + p2.y + p3.y + p4.y) / 4f
        )
        val upperCaseText = text.uppercase(Locale.ROOT)
        val textStyle = bodyMedium.copy(
            color = Color.White,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        val layout = textMeasurer.measure(
            text = upperCaseText,
            style = textStyle
        )

        // The rotation is clockwise about the centre, so text laid out horizontally runs
        // down-right along the band. topLeft centres the text horizontally on that point and
        // starts it 28 px above it.
        withTransform(
            {
                rotate(45f, pivot = center)
            }
        ) {
            // If drawText fails, the error is logged and does not propagate out of the draw pass,
            // so the ribbon is still drawn, only without text.
            try {
                drawText(
                    textMeasurer = textMeasurer,
                    text = upperCaseText,
                    topLeft = center.copy(x = center.x - layout.size.width / 2f , y = center.y - 28f),
                    style = textStyle,
                    softWrap = false
                )
            } catch (e: Exception) {
                AppLogger.e("DevModeBannerView", "drawText error: $e")
            }
        }
    }

}
