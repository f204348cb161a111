package com.hjq.permissions.permission.base

import android.content.Context
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/** One runtime permission: its manifest name and whether it is granted. */
interface IPermission {
    fun getPermissionName(): String

    fun isGrantedPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, getPermissionName()) == PackageManager.PERMISSION_GRANTED
}
