/*
 * Passes an activity result, together with the stored activity, to
 * HostActivity.handleInstallResult. The incoming object is cast to ActivityResult, so a result of
 * any other type throws ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zb.sph.zaobaochina.utils.io.image.ImageResultCallback;

public final class HostActivityResultCallback implements ActivityResultCallback, ImageResultCallback {
   public final HostActivity activity;

   public HostActivityResultCallback(HostActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActivityResult(Object result) {
      HostActivity.handleInstallResult(this.activity, (ActivityResult) result);
   }
}
