/*
 * Both methods ignore every argument, including the callback instance, so results forwarded
 * through them are dropped.
 */
package app.permission.callback;

import android.content.Intent;

import com.hjq.permissions.fragment.IFragmentCallback;

// No-op default implementations of IFragmentCallback callbacks
public abstract class PermissionFragmentHelper {

    public static void dispatchActivityResult(IFragmentCallback instance, int requestCode, int resultCode, Intent data) {
    }

    public static void dispatchRequestPermissionsResult(IFragmentCallback instance, int requestCode, String[] permissions, int[] grantResults) {
    }
}
