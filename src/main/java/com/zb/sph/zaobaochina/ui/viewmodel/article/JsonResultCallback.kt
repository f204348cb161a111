/*
 * Turns a string delivered to an Android ValueCallback into a parsed Gson object and resumes a
 * suspended coroutine with it, or with null.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.webkit.ValueCallback
import logging.AppLogger
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

@Suppress("NAME_SHADOWING")
class JsonResultCallback(private val cont: CancellableContinuation<Any?>) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        // Empty, literal null and empty-object results resume with null without parsing.
        if (value.isNullOrEmpty() || value == "null" || value == "{}") {
            cont.resume(null)
            return
        }
        var json: Any? = null
        try {
            if (value.trim().isNotEmpty()) {
                // TypeToken<Any?> lets Gson pick maps, lists, strings, doubles or booleans from
                // the JSON shape.
                val type = object : TypeToken<Any?>() {}.type
                json = with(GsonBuilder()) {
                    serializeNulls()
                    create()
                }.fromJson<Any?>(value, type)
            }
        } catch (e: java.lang.Exception) {
            // Parse failures are only logged, and the continuation then resumes with null.
            AppLogger.d("GsonUtils", e)
        }
        cont.resume(json)
    }
}
