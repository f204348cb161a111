/*
 * Holds an ad frame parsed from JSON; x is exposed as parsed, while y, width and height pass
 * through DimensionUtils.dpToPxCurrent when read.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import com.google.gson.annotations.SerializedName
import app.dimens.DimensionUtils

data class AdsFrameDataInfo (
    @SerializedName("x")
    val x: Number? = 0,

    @SerializedName("y")
    private val yValue: Number? = 0,

    @SerializedName("width")
    private val widthValue: Number? = 0,

    @SerializedName("height")
    private val heightValue: Number? = 0,
){
    /**
     * Recomputed on every read; a null stored value yields 0 without calling the converter, and
     * width and height follow the same rule.
     */
    val y: Number
        get() = yValue?.let { DimensionUtils.dpToPxCurrent(it) } ?: 0

    val width: Number
        get() = widthValue?.let { DimensionUtils.dpToPxCurrent(it) } ?: 0

    val height: Number
        get() = heightValue?.let { DimensionUtils.dpToPxCurrent(it) } ?: 0

}
