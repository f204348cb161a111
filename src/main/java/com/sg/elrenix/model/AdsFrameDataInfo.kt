/*
 * Holds an ad element's position and size as received. The getters convert height, width and y to
 * pixels through DimensionUtils.toPixel.
 */
package com.sg.elrenix.model

import com.google.gson.annotations.SerializedName
import utils.DimensionUtils

/**
 * Fields are nullable, and a null value makes the matching getter return 0 without calling
 * toPixel. x has no pixel getter.
 */
data class AdsFrameDataInfo(

    /**
     * 元素 x 坐标
     */
    @SerializedName("x")
    val x: Number? = 0,

    /**
     * 元素 y 坐标
     */
    @SerializedName("y")
    val y: Number? = 0,

    /**
     * 元素宽度
     */
    @SerializedName("width")
    val width: Number? = 0,

    /**
     * 元素高度
     */
    @SerializedName("height")
    val height: Number? = 0,

) {

    /**
     * 获取真实的高度
     */
    fun getHeightPixel() = height?.let { DimensionUtils.toPixel(it) } ?: 0

    /**
     * 获取真实的宽度
     */
    fun getWidthPixel() = width?.let { DimensionUtils.toPixel(it) } ?: 0

    /**
     * 获取真实的 y 值
     */
    fun getYPixel() = y?.let { DimensionUtils.toPixel(it) } ?: 0

}
