package com.hjq.permissions.permission.dangerous

import android.Manifest
import android.content.Context
import android.os.Build
import com.hjq.permissions.permission.base.IPermission

/** WRITE_EXTERNAL_STORAGE; from Android 10 apps write their media without it, so it counts as granted. */
class WriteExternalStoragePermission : IPermission {
    override fun getPermissionName(): String = Manifest.permission.WRITE_EXTERNAL_STORAGE

    override fun isGrantedPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || super.isGrantedPermission(context)

    override fun equals(other: Any?): Boolean = other is WriteExternalStoragePermission

    override fun hashCode(): Int = getPermissionName().hashCode()
}
