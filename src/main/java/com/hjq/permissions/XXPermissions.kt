/*
 * Gathers IPermission objects on an XXPermissions made by with(context). request then launches one
 * system dialog for those not yet granted, through the activity's ActivityResultRegistry. When the
 * dialog answers, it reports by checking every listed permission again. The static helpers check
 * grant or do-not-ask-again state without a request, and open the app's settings page.
 */
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.hjq.permissions.permission.base.IPermission
import java.util.UUID

/**
 * Checks and requests runtime permissions: with(context).permission(...).request(callback) asks for
 * the missing ones and reports which ended granted and which denied.
 */
class XXPermissions private constructor(private val context: Context) {
    /**
     * Kept in the order added, with no de-duplication, so a permission added twice appears twice
     * in the reported lists.
     */
    private val permissions = mutableListOf<IPermission>()

    fun permission(permission: IPermission): XXPermissions = apply { permissions.add(permission) }

    fun permissions(vararg list: IPermission): XXPermissions = apply { permissions.addAll(list) }

    fun permissions(list: List<IPermission>): XXPermissions = apply { permissions.addAll(list) }

    fun request(callback: OnPermissionCallback) {
        val missing = permissions.filter { !it.isGrantedPermission(context) }
        val activity = findActivity(context) as? ActivityResultRegistryOwner
        // With nothing missing, or a context that unwraps to no ActivityResultRegistryOwner, no
        // dialog is shown and the callback gets the current state at once.
        if (missing.isEmpty() || activity == null) {
            report(callback)
            return
        }
        // A one-off launcher registered on the activity's registry, outside the lifecycle.
        val key = "xxpermissions-" + UUID.randomUUID()
        // Declared before registering so the result callback can reach it and unregister the key.
        // A registration made outside the lifecycle needs this manual unregister.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            report(callback)
        }
        // distinct drops repeated names, so two permissions that map to the same manifest name are
        // asked only once.
        launcher.launch(missing.map { it.getPermissionName() }.distinct().toTypedArray())
    }

    /**
     * The dialog's result map is not used. Each permission is checked again here, so the lists
     * cover every listed permission, not only the missing ones.
     */
    private fun report(callback: OnPermissionCallback) {
        val granted = permissions.filter { it.isGrantedPermission(context) }.toMutableList()
        val denied = permissions.filter { !it.isGrantedPermission(context) }.toMutableList()
        callback.onResult(granted, denied)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGrantedPermissions(context: Context, permissions: List<IPermission>): Boolean =
            permissions.all { it.isGrantedPermission(context) }

        @JvmStatic
        fun isGrantedPermissions(context: Context, vararg permissions: IPermission): Boolean =
            isGrantedPermissions(context, permissions.toList())

        /** Denied and the system will not ask again (no rationale to show while still denied). */
        @JvmStatic
        fun isDoNotAskAgainPermissions(activity: Activity, permissions: List<IPermission>): Boolean =
            permissions.any {
                // True as soon as one permission is denied with no rationale to show. An empty
                // list gives false.
                !it.isGrantedPermission(activity) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, it.getPermissionName())
            }

        @JvmStatic
        fun isDoNotAskAgainPermissions(activity: Activity, vararg permissions: IPermission): Boolean =
            isDoNotAskAgainPermissions(activity, permissions.toList())

        /** Opens the app's page in system settings, where the user can grant permissions. */
        @JvmStatic
        fun startPermissionActivity(context: Context, vararg permissions: IPermission) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Follows baseContext through ContextWrapper layers until an Activity turns up. A context
         * that is not a wrapper ends the walk with null.
         */
        private fun findActivity(context: Context): Activity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
    }
}
