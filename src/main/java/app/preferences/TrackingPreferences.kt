/*
 * Reads and writes the tracker's settings in one private SharedPreferences file, found through
 * ContextProvider on every call.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.sg.selsadex.zb.tracking.provider.ContextProvider

/**
 * The in-house tracker's stored settings (ids, report URL, switches). Null while the tracking
 * module has no context.
 */
object TrackingPreferences {
    private const val NAME = "tracking_preferences"

    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        ContextProvider.getContext()?.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun putString(key: String, value: String?) {
        // With no context the write is silently dropped; apply saves without waiting.
        getPreferences()?.edit()?.putString(key, value)?.apply()
    }

    /**
     * Falls back to defaultValue both when there is no context and when the key is absent.
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? =
        getPreferences()?.getString(key, defaultValue) ?: defaultValue

    /**
     * Unlike getString, gives null rather than defaultValue when there is no context.
     */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean? =
        getPreferences()?.getBoolean(key, defaultValue)
}
