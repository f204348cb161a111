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
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerFullPage
import com.zb.sph.zaobaochina.app.handler.NativeAdRenderHandler
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.b_2
import logging.AppLogger
import markdown.Escapes
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import java.util.logging.Logger

abstract class MiscUtils {

    companion object {

        @Composable
        @JvmStatic
        fun ArticleTTSPlayPage(
            backStack: NavBackStack,
        ) {
            val tracker = LocalTrackingContext.current

            // Remembered per backStack so BackHandler and the page get the same stable lambda
            // across recompositions.
            val handleNavigateBack: () -> Unit = remember(backStack) {
                {
                    backStack.removeLastOrNull()
                }
            }

            val activity = LocalActivity.current
            // Runs after every successful composition, so portrait is reapplied each time. A null
            // activity is skipped.
            SideEffect {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            BackHandler(onBack = handleNavigateBack)

            PageTimingTracker(
                name = "ArticleTTSPlayPage",
                screenClass = "ArticleTTSPlayPage",
                autoTrack = false
            )

            AudioPlayerFullPage(
                onBack = handleNavigateBack,
                onPrevious = {},
                onNext = {},
            )
        }

        /** sRGB 分量转换为线性分量. */
        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            // Linear segment below 0.04045 and power curve above it. For example, 0.5 gives about
            // 0.214.
            if (value <= 0.04045f) {
                return value / 12.92f
            }
            return Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        /** 线性分量转换为 sRGB 分量. */
        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            // Inverse of srgbToLinear, since the exponent is about 1/2.4. For example, 0.214 gives
            // about 0.5, and 0.002 gives 0.02584.
            if (value <= 0.0031308f) {
                return value * 12.92f
            }
            return (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        @JvmStatic
        fun log(logger: Logger, task: Task, queue: TaskQueue, message: String) {
            logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        /** 在线性色彩空间中按比例混合两个 ARGB 颜色. */
        @JvmStatic
        fun blendArgb(fraction: Float, startColor: Int, endColor: Int): Int {
            // These returns clamp the fraction, so the interpolation below only sees values
            // strictly between 0 and 1.
            if (startColor == endColor || fraction <= 0.0f) {
                return startColor
            }
            if (fraction >= 1.0f) {
                return endColor
            }
            val startA = (startColor shr 24 and 0xff) / 255.0f
            val startR = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
            val startG = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
            val startB = srgbToLinear((startColor and 0xff) / 255.0f)
            val endR = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
            val endG = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
            val endB = srgbToLinear((endColor and 0xff) / 255.0f)
            val endA = (endColor shr 24 and 0xff) / 255.0f
            val a = (endA - startA) * fraction + startA
            val r = (endR - startR) * fraction + startR
            val g = (endG - startG) * fraction + startG
            val b = (endB - startB) * fraction + startB
            // Alpha is interpolated directly and only RGB goes through linear space. For example,
            // opaque black to white at 0.5 gives linear 0.5, about 187.5, rounded to 188, so the
            // result is 0xFFBCBCBC.
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            val alphaBits = Math.round(a * 255.0f) shl 24
            val rgBits = (Math.round(red) shl 16) or alphaBits or (Math.round(green) shl 8)
            return Math.round(blue) or rgBits
        }

        /** 将纳秒时长格式化为右对齐的 6 位宽文本. */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            val s = when {
                // Adding or subtracting half a unit before truncating division rounds half away
                // from zero.
                ns <= -999500000L -> "${(ns - 500000000) / 1000000000} s "
                ns <= -999500L -> "${(ns - 500000) / 1000000} ms"
                ns <= 0L -> "${(ns - 500) / 1000} \u00b5s"
                // The bound is 999500 so that values which would round to 1000 µs show as 1 ms
                // instead.
                ns < 999500L -> "${(ns + 500) / 1000} \u00b5s"
                ns < 999500000L -> "${(ns + 500000) / 1000000} ms"
                else -> "${(ns + 500000000) / 1000000000} s "
            }
            // Seconds carry a trailing space so every unit is two characters wide. Padding to 6
            // then gives, for example, "  1 ms".
            return String.format("%6s", s)
        }

        @JvmStatic
        fun getSegment(value: Any?): Segment<*> {
            // Compared by identity with b_2.a(). Any other value that is not a Segment fails the
            // cast with ClassCastException.
            if (value === b_2.a()) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as Segment<*>
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === b_2.a()
        }

        @Composable
        @JvmStatic
        fun rememberNativeAdRenderHandler(backStack: NavBackStack, webView: WebView): NativeAdRenderHandler {
            val context = LocalContext.current
            // Only a new backStack or webView creates a new handler. Context is not a key, and the
            // null keys never change.
            return remember(backStack, webView, null, null) {
                NativeAdRenderHandler(context, backStack, webView)
            }
        }

        /** 扫描链接目标，返回结束位置，无效时返回 -1. */
        @JvmStatic
        fun scanLinkDestination(start: Int, text: CharSequence): Int {
            if (start >= text.length) {
                return -1
            }
            // The bracketed form ends just past '>'. It fails on a newline, an unescaped '<' or
            // the end of text.
            if (text[start] == '<') {
                var i = start
                while (true) {
                    i++
                    if (i >= text.length) {
                        return -1
                    }
                    val c = text[i]
                    if (c == '\n' || c == '<') {
                        return -1
                    }
                    if (c == '>') {
                        break
                    }
                    if (c != '\\') {
                        continue
                    }
                    val next = i + 1
                    // Skips the escaped character, so "\>" does not close the destination.
                    if (Escapes.isEscapable(next, text)) {
                        i = next
                    }
                }
                i++
                return i
            }
            // 未加尖括号的目标允许最多 32 层括号嵌套
            var depth = 0
            var pos = start
            while (pos < text.length) {
                val c = text[pos]
                if (c == '\u0000' || c == ' ') {
                    // A space or NUL ends the destination, and an empty destination is invalid.
                    return if (pos == start) -1 else pos
                }
                when (c) {
                    '\\' -> {
                        val next = pos + 1
                        if (Escapes.isEscapable(next, text)) {
                            pos = next
                        }
                    }
                    '(' -> {
                        depth++
                        if (depth > 32) {
                            return -1
                        }
                    }
                    ')' -> {
                        // An unbalanced ')' ends the destination without consuming it.
                        if (depth == 0) {
                            return pos
                        }
                        depth--
                    }
                    else -> {
                        if (Character.isISOControl(c)) {
                            return if (pos != start) pos else -1
                        }
                    }
                }
                pos++
            }
            return text.length
        }

        /** 扫描链接标签内容，返回 ']' 的位置，遇到 '[' 时返回 -1. */
        @JvmStatic
        fun scanLinkLabelContent(start: Int, text: CharSequence): Int {
            // Returns text.length, not -1, when no ']' follows.
            var i = start
            while (i < text.length) {
                when (text[i]) {
                    '[' -> return -1
                    '\\' -> {
                        val next = i + 1
                        if (Escapes.isEscapable(next, text)) {
                            i = next
                        }
                    }
                    ']' -> return i
                }
                i++
            }
            return text.length
        }

        /** 扫描链接标题内容，返回结束定界符的位置. */
        @JvmStatic
        fun scanLinkTitleContent(text: CharSequence, start: Int, endDelimiter: Char): Int {
            var i = start
            while (i < text.length) {
                val c = text[i]
                val next = i + 1
                if (c == '\\' && Escapes.isEscapable(next, text)) {
                    i = next
                } else {
                    if (c == endDelimiter) {
                        return i
                    }
                    // For ')' titles, an unescaped '(' makes the title invalid.
                    if (endDelimiter == ')' && c == '(') {
                        return -1
                    }
                }
                i++
            }
            return text.length
        }

        /** 对致命错误直接重新抛出. */
        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            // Any other throwable returns normally, leaving its handling to the caller.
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
                // Invalid Base64 throws IllegalArgumentException here, and the input is then
                // returned unchanged.
                val bytes = Base64.decode(value, Base64.DEFAULT)
                String(bytes, Charsets.UTF_8)
            } catch (e: Exception) {
                AppLogger.error("Crypto", "toBase64Decode: Error = $e")
                value
            }
        }
    }
}
