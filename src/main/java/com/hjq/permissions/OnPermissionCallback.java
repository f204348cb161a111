package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    /** Called once the request is answered: the asked permissions that are granted and those denied. */
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
