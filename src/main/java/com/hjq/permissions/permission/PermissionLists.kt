/*
 * Hands out IPermission objects for standard manifest permissions. Equality is by name, so two
 * getCameraPermission() results are equal and collapse in sets.
 */
package com.hjq.permissions.permission

import android.Manifest
import com.hjq.permissions.permission.base.IPermission

object PermissionLists {
    private class StandardPermission(private val name: String) : IPermission {
        override fun getPermissionName(): String = name
        override fun equals(other: Any?): Boolean = other is StandardPermission && other.name == name
        override fun hashCode(): Int = name.hashCode()
    }

    @JvmStatic
    fun getCameraPermission(): IPermission = StandardPermission(Manifest.permission.CAMERA)
}
