/*
 * Converts a string list to one comma-joined string for Room and back.
 */
package com.welredor.android.common.room.converters

import androidx.room.TypeConverter

object ListStringConverter {

    private const val separator = ","

    @JvmStatic
    @TypeConverter
    fun fromList(value: List<String>): String = value.joinToString(separator)

    @JvmStatic
    @TypeConverter
    fun toList(value: String): List<String> = if (value == "") emptyList() else value.split(separator)
}
