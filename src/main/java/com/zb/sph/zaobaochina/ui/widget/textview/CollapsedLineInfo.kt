/*
 * Pairs a platform Rect with an integer baseline for one collapsed line.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import android.graphics.Rect

data class CollapsedLineInfo(val rect: Rect, val baseline: Int)
