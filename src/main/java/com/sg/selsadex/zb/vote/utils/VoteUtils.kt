package com.sg.selsadex.zb.vote.utils

import android.content.ComponentCallbacks
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.google.gson.Gson
import java.util.Locale

/** "rgb(r, g, b)" or "rgba(r, g, b, a)" (a as 0..1 or 0..255) as an ARGB colour int; null when it does not parse. */
fun rgbToColorInt(text: String?): Int? {
    val values = text?.substringAfter('(', "")?.substringBefore(')')
        ?.split(',')?.map { it.trim() }
        ?.takeIf { it.size == 3 || it.size == 4 } ?: return null
    val (r, g, b) = values.take(3).map { it.toIntOrNull()?.takeIf { v -> v in 0..255 } ?: return null }
    val a = values.getOrNull(3)?.let { alpha ->
        val number = alpha.toFloatOrNull() ?: return null
        if (number <= 1f) (number * 255).toInt() else number.toInt()
    } ?: 255
    return (a.coerceIn(0, 255) shl 24) or (r shl 16) or (g shl 8) or b
}

/** Traditional Chinese: the Hant script, or Taiwan, Hong Kong or Macau when no script is given. */
val Locale.isTraditionalChineseCompat: Boolean
    get() = language == "zh" && (
        script.equals("Hant", ignoreCase = true) ||
            (script.isNullOrEmpty() && country in setOf("TW", "HK", "MO"))
        )

fun Any.toJsonString(): String = Gson().toJson(this)

/** Calls [onLocaleChanged] with the app's locale now and whenever the configuration changes it. */
@Composable
fun ObserveAppLocale(onLocaleChanged: (Locale) -> Unit) {
    val context = LocalContext.current
    val latest = rememberUpdatedState(onLocaleChanged)
    DisposableEffect(context) {
        latest.value(context.resources.configuration.locales[0])
        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                latest.value(newConfig.locales[0])
            }

            @Deprecated("Deprecated in Java")
            override fun onLowMemory() = Unit
        }
        context.applicationContext.registerComponentCallbacks(callbacks)
        onDispose { context.applicationContext.unregisterComponentCallbacks(callbacks) }
    }
}
