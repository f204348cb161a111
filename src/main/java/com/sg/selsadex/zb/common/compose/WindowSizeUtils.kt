package com.sg.selsadex.zb.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import logging.AppLogger

/**
 * The window's size for composables, read from LocalWindowInfo; the pixel getters fall back to the
 * display metrics when the window info fails. (Kotlin form of WindowSizeUtils.java, which stays out
 * of the build.)
 */
object WindowSizeUtils {

    @Composable
    fun getWindowSizePixel(): IntSize {
        val info = LocalWindowInfo.current
        val metrics = LocalResources.current.displayMetrics
        return try {
            info.containerSize
        } catch (e: Exception) {
            AppLogger.e("getWindowSizePixel", "call getWindowSizePixel error: ", e)
            IntSize(metrics.widthPixels, metrics.heightPixels)
        }
    }

    @Composable
    fun getWindowWidthPixel(): Int = getWindowSizePixel().width

    @Composable
    fun getWindowHeightPixel(): Int = getWindowSizePixel().height

    @Composable
    fun getWindowWidthDp(): Dp = with(LocalDensity.current) { getWindowWidthPixel().toDp() }

    @Composable
    fun getWindowHeightDp(): Dp = with(LocalDensity.current) { getWindowHeightPixel().toDp() }
}
