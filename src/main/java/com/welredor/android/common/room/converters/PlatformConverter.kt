/*
 * Lets Room store a Platform as its nameString and rebuild it with Platform.fromString.
 */
package com.welredor.android.common.room.converters

import androidx.room.TypeConverter
import com.welredor.android.context.Platform

object PlatformConverter {

    @TypeConverter
    fun fromPlatform(platform: Platform): String {
        return platform.nameString
    }

    @TypeConverter
    fun toPlatform(platform: String): Platform {
        return Platform.fromString(platform)
    }
}
