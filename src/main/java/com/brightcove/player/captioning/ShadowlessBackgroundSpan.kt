/*
 * Paints a solid rectangle behind each line of text, sized to the measured text width plus padding
 * rather than the full line bounds. One Paint and one Rect are created up front and reused on
 * every drawBackground call.
 */
package com.brightcove.player.captioning

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan

/**
 * This span is similar to LineBackgroundSpan.Standard but allows for padding and alignment.
 */
class ShadowlessBackgroundSpan(backgroundColor: Int, horizontalPadding: Int, textAlignment: Int) :
    LineBackgroundSpan {
    private val mPaint: Paint = Paint()
    private val mBgRect: Rect
    private val mPadding: Int
    private val mTextAlignment: Int

    init {
        mPaint.color = backgroundColor
        mBgRect = Rect()
        mPadding = horizontalPadding
        mTextAlignment = textAlignment
    }

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int,
        bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        var left = left
        var right = right
        val textWidth = Math.round(paint.measureText(text, start, end));
        val canvasWidth = canvas.width
        val widthExcess = canvasWidth - textWidth
        // 2 and 5 anchor the background on the left, 3 and 6 on the right, 4 centres it.
        when (mTextAlignment) {
            // Padding is added on the right edge only; left 0, text 400 and padding 10 give right
            // 410.
            2, 5 -> right = left + textWidth + mPadding
            3, 6 -> left = right - textWidth - mPadding
            // Centring takes half the spare canvas width off each side, then adds the padding back
            // on both sides: canvas 1000, text 400, left 0, right 1000 and padding 10 give 290 to
            // 710.
            4 -> {
                val excessOnSides = widthExcess / 2
                left = left + excessOnSides - mPadding
                right = right - excessOnSides + mPadding
            }

            else -> {}
        }
        // Any alignment value not matched above keeps the full left and right bounds of the line.
        mBgRect[left, top, right] = bottom
        canvas.drawRect(mBgRect, mPaint)
    }
}
