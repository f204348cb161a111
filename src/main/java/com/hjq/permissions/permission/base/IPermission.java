package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** One runtime permission: its manifest name and whether it is granted. */
public interface IPermission {
    String getPermissionName();

    default boolean isGrantedPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }
}
