/*
 * Picks the storage permission for reading images by API level.
 */
package com.hjq.permissions.permission.dangerous

import android.Manifest
import android.content.Context
import android.os.Build
import com.hjq.permissions.permission.base.IPermission

/** READ_MEDIA_IMAGES on Android 13+, READ_EXTERNAL_STORAGE before. */
class ReadMediaImagesPermission : IPermission {
    override fun getPermissionName(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Every instance equals every other. hashCode uses the level-dependent name, which is fixed on
     * one device, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean = other is ReadMediaImagesPermission

    override fun hashCode(): Int = getPermissionName().hashCode()
}
