/*
 * Groups unrelated static helpers that share no state. A Compose screen shows the full audio
 * player locked to portrait and wired to back navigation. Color helpers convert between sRGB and
 * linear values so blendArgb can mix ARGB colors gamma-correctly. Other helpers format nanosecond
 * durations, remember a native ad handler, rethrow fatal JVM errors and decode Base64 leniently;
 * the Composable ones must run inside composition.
 */
package app.net.convert

import app.analytics3.LocalTrackingContext
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerFullPage
import com.zb.sph.zaobaochina.app.handler.NativeAdRenderHandler
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import logging.AppLogger

/**
 * Abstract with only companion members, so it is used as a namespace, and JvmStatic exposes the
 * helpers as static methods to Java callers.
 */
abstract class MiscUtils {

    companion object {

        @Composable
        @JvmStatic
        fun ArticleTTSPlayPage(
            backStack: NavBackStack<NavKey>,
        ) {
            val tracker = LocalTrackingContext.current

            // Remembered per back stack so the same lambda goes to BackHandler and the player
            // across recompositions; it pops the top entry and does nothing on an empty stack.
            val handleNavigateBack: () -> Unit = remember(backStack) {
                {
                    backStack.removeLastOrNull()
                }
            }

            val activity = LocalActivity.current
            // Reapplied after every successful recomposition; when no activity is available the
            // safe call skips it.
            SideEffect {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            BackHandler(onBack = handleNavigateBack)

            PageTimingTracker(
                pageName = "ArticleTTSPlayPage",
                screenId = "ArticleTTSPlayPage",
                trackScreenView = false
            )

            // Previous and next actions do nothing on this page.
            AudioPlayerFullPage(
                onBack = handleNavigateBack,
                onPrevious = {},
                onNext = {},
            )
        }

        /** sRGB 分量转换为线性分量. */
        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            // Below the threshold the curve is linear; above it, for example, 0.5 gives ((0.5 +
            // 0.055) / 1.055)^2.4 ≈ 0.214.
            if (value <= 0.04045f) {
                return value / 12.92f
            }
            return Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        /** 线性分量转换为 sRGB 分量. */
        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            // Inverse of srgbToLinear with exponent 1/2.4 in float precision, so 0.214 maps back
            // to about 0.5.
            if (value <= 0.0031308f) {
                return value * 12.92f
            }
            return (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        /** 在线性色彩空间中按比例混合两个 ARGB 颜色. */
        @JvmStatic
        fun blendArgb(fraction: Float, startColor: Int, endColor: Int): Int {
            // Equal colors or a fraction at or below 0 return the start unchanged, and a fraction
            // at or above 1 returns the end, skipping the conversion work.
            if (startColor == endColor || fraction <= 0.0f) {
                return startColor
            }
            if (fraction >= 1.0f) {
                return endColor
            }
            // Channels are scaled to 0..1; color channels are linearized before mixing while alpha
            // is mixed as stored.
            val startA = (startColor shr 24 and 0xff) / 255.0f
            val startR = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
            val startG = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
            val startB = srgbToLinear((startColor and 0xff) / 255.0f)
            val endR = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
            val endG = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
            val endB = srgbToLinear((endColor and 0xff) / 255.0f)
            val endA = (endColor shr 24 and 0xff) / 255.0f
            // Example: halfway between black and white gives linear 0.5, which converts back to
            // about 0.735, so 188 rather than 128.
            val a = (endA - startA) * fraction + startA
            val r = (endR - startR) * fraction + startR
            val g = (endG - startG) * fraction + startG
            val b = (endB - startB) * fraction + startB
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            // Each channel is rounded back to 0..255 and shifted into place; alpha of 128 or more
            // sets the sign bit, giving a negative Int as packed ARGB expects.
            val alphaBits = Math.round(a * 255.0f) shl 24
            val rgBits = (Math.round(red) shl 16) or alphaBits or (Math.round(green) shl 8)
            return Math.round(blue) or rgBits
        }

        /** 将纳秒时长格式化为右对齐的 6 位宽文本. */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            val s = when {
                // Adds or subtracts half a unit before integer division, which truncates toward
                // zero, to round to nearest; e.g. 1500000 ns gives (1500000 + 500000) / 1000000 =
                // 2 ms. The 999500 thresholds switch units where rounding would reach 1000, and "s
                // " keeps the suffix two characters wide.
                ns <= -999500000L -> "${(ns - 500000000) / 1000000000} s "
                ns <= -999500L -> "${(ns - 500000) / 1000000} ms"
                ns <= 0L -> "${(ns - 500) / 1000} \u00b5s"
                ns < 999500L -> "${(ns + 500) / 1000} \u00b5s"
                ns < 999500000L -> "${(ns + 500000) / 1000000} ms"
                else -> "${(ns + 500000000) / 1000000000} s "
            }
            // Pads on the left to 6 characters; longer text is not cut.
            return String.format("%6s", s)
        }

        @Composable
        @JvmStatic
        fun rememberNativeAdRenderHandler(backStack: NavBackStack<NavKey>, webView: WebView): NativeAdRenderHandler {
            val context = LocalContext.current
            // The two null keys never change, so only a new back stack or web view recreates the
            // handler; a changed context alone does not.
            return remember(backStack, webView, null, null) {
                NativeAdRenderHandler(context, backStack, webView)
            }
        }

        /** 对致命错误直接重新抛出. */
        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            // Only these three error families are rethrown; any other throwable returns normally
            // for the caller to handle.
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        @JvmStatic
        fun toBase64Decode(value: String): String {
            return try {
                // Malformed Base64 throws IllegalArgumentException, which the catch below handles.
                val bytes = Base64.decode(value, Base64.DEFAULT)
                // Invalid UTF-8 bytes are replaced rather than thrown, so only Base64 errors reach
                // the catch.
                String(bytes, Charsets.UTF_8)
            } catch (e: Exception) {
                AppLogger.error("Crypto", "toBase64Decode: Error = $e")
                // On failure the input comes back unchanged, so the result alone does not show
                // whether decoding happened.
                value
            }
        }
    }
}
