/*
 * Converts HostApp to and from JSON text so Room can keep it in one column. A single Moshi-backed
 * adapter is built once and reused by both conversions.
 */
package com.welredor.android.internal.errorreporting.db.model

import androidx.room.TypeConverter

import com.squareup.moshi.Moshi

object HostAppConverter {

    private val adapter: HostAppJsonAdapter = HostAppJsonAdapter(
        Moshi
            .Builder()
            .build()
    )

    @TypeConverter
    fun fromHostApp(hostApp: HostApp): String = adapter.toJson(hostApp)

    /**
     * The adapter's fromJson returns null when the stored text is JSON null.
     */
    @TypeConverter
    fun toHostApp(hostApp: String): HostApp? = adapter.fromJson(hostApp)
}
