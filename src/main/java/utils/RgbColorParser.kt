package utils

import android.graphics.Color
import android.net.Uri
import androidx.compose.runtime.Composable
import kotlin.ranges.coerceIn

fun parseColor(rgbColor: String): Int? {
    // 正则表达式匹配 RGBA 格式
    val rgbaRegex = "rgba\\s*\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*([0-9.]+)\\s*\\)".toRegex()

    // 正则表达式匹配 RGB 格式
    val rgbRegex = "rgb\\s*\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)".toRegex()

    // 匹配 RGBA 格式
    rgbaRegex.find(rgbColor)?.destructured?.let { (r, g, b, a) ->
        val alpha = ((a.toFloatOrNull() ?: return null).coerceIn(0.0f, 1.0f) * 255).toInt()
        return Color.argb(alpha, r.toInt(), g.toInt(), b.toInt())
    }

    // 匹配 RGB 格式
    rgbRegex.find(rgbColor)?.destructured?.let { (r, g, b) ->
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    return null // 如果输入格式不匹配
}

/**
 * 获取 referrer 参数, 从 URL 中解析 ref 参数
 * - 如果 URL 中存在 ref 参数，返回
 * - 否则返回 referrer
 */
fun getReferrerParam(url: String?, referrer: String?): String? {
    // 从 URL 中解析 ref 参数
    if (!url.isNullOrEmpty()) {
        try {
            val parsedUrl = Uri.parse(url)
            // For URIs without a hierarchical part, getQueryParameter throws
            // UnsupportedOperationException; the catch then falls back to referrer.
            val refParam = parsedUrl.getQueryParameter("ref")
            // An empty ref is treated as absent.
            if (!refParam.isNullOrEmpty()) {
                return refParam
            }
        } catch (e: Exception) {
            // 解析失败时忽略，返回 referrer
        }
    }

    // 如果 ref 参数不存在，直接返回 referrer
    return referrer
}

// 为空时返回 fallback 的结果
inline fun String?.takeIfNullOrEmpty(fallback: () -> String?): String? {
    // The fallback runs only when the receiver is null or empty.
    return if (this.isNullOrEmpty()) fallback() else this
}

// Compose 版本，为空时返回 getOther 的结果
@Composable
fun String?.takeIfNullOrEmptyForCompose(getOther: @Composable () -> String?): String? {
    return if (this.isNullOrEmpty()) getOther() else this
}
