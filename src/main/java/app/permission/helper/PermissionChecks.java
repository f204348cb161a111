/*
 * Static fallback behavior for a permission object: several queries return null or zero, while the
 * rest derive their answers from the permission's own getters and the running platform version.
 */
package app.permission.helper;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.manifest.AndroidManifestInfo;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionVersion;

import java.util.List;

// Default implementations of IPermission methods
public abstract class PermissionChecks {

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public static List getBackgroundPermissions(IPermission instance, Context context) {

        return null;
    }

    public static int getDefaultVersion(IPermission instance, Context context) {

        return 0;
    }

    public static int getMaxAndroidVersion(IPermission instance, Context context) {
        return 0;
    }

    /**
     * The minimum supported version is the same value the permission reports as its from-version.
     */
    public static int getMinAndroidVersion(IPermission instance, Context context) {

        return instance.getFromAndroidVersion(context);
    }

    public static String getPermissionGroupName(IPermission instance, Context context) {

        return null;
    }

    public static List getRelatedPermissions(IPermission instance, Context context) {

        return null;
    }

    public static List getSettingIntents(IPermission instance, Context context) {

        return instance.getPermissionSettingIntents(context, true);
    }

    public static boolean hasForegroundPermissions(IPermission instance, Context context) {
        List foregroundPermissions = instance.getForegroundPermissions(context);

        // A null list and an empty list both count as having no foreground permissions.
        if (foregroundPermissions == null) {
            return false;
        }
        return !foregroundPermissions.isEmpty();
    }

    public static boolean isGranted(IPermission instance, Context context) {

        return instance.isGrantedPermission(context, true);
    }

    public static boolean isSupportedOnCurrentVersion(IPermission instance, Context context) {

        // Uses <=, so equal versions count as supported: from-version 33 on current 33 gives true,
        // while on current 32 it gives false.
        return instance.getFromAndroidVersion(context) <= PermissionVersion.getCurrentVersion();
    }

    public static void verifyManifestPermissions(IPermission instance, Activity activity, List permissions, AndroidManifestInfo androidManifestInfo) {
    }
}
