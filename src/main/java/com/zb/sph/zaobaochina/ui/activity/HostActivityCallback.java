/*
 * Function0 that, depending on kind, either builds and returns a new broadcast receiver wired to
 * callbacks on the activity, or opens a route and returns Unit. Each call for kind 0 or 1 creates
 * a fresh receiver, so two calls give two distinct receivers.
 */
package com.zb.sph.zaobaochina.ui.activity;

import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion;
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteReceiver;
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeDownloadReceiver;
import com.zb.sph.zaobaochina.core.receiver.SystemBarConfigChangeReceiver;
import com.zb.sph.zaobaochina.ui.router.AppNavRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind selects the action: 0 creates the upgrade download receiver,
// 1 the system bar receiver, anything else opens the TTS play detail route.
public final class HostActivityCallback implements Function0 {

    public final int kind;
    public final HostActivity activity;

    public HostActivityCallback(HostActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                HostActivityCompanion companion = HostActivity.Companion;
                AppUpgradeDownloadReceiver receiver = new AppUpgradeDownloadReceiver();
                // Both outcomes report back to the same activity through
                // HostActivityReceiverCallback, kind 2 for a finished download and kind 0 for an
                // error.
                receiver.setOnDownloadDone(new HostActivityReceiverCallback(activity, 2));
                receiver.setOnDownloadError(new HostActivityReceiverCallback(activity, 0));
                return receiver;
            }
            case 1: {
                HostActivityCompanion companion = HostActivity.Companion;
                SystemBarConfigChangeReceiver receiver = new SystemBarConfigChangeReceiver();
                // The change callback is the a_2 function built with the activity and 3.
                receiver.setOnChange(new androidx.lifecycle.viewmodel.navigation3.a_2(activity, 3));
                return receiver;
            }
            default: {
                HostActivityCompanion companion = HostActivity.Companion;
                // Opens the TTSPlayDetail route through the companion of
                // AppNavigatorRouteReceiver, using the activity as context, and returns Unit
                // rather than a receiver.
                AppNavigatorRouteCompanion.openRoute(AppNavigatorRouteReceiver.Companion, activity, AppNavRouter.TTSPlayDetail.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
