/*
 * Callback that marks the navigation remove handler's removal as scheduled. Both variants run the
 * same call, so the variant number given to the constructor changes nothing about the result;
 * ShowPrivacyPolicyAction passes variant 1.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler;
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandlerState.RemovalState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScheduleRemovalAction implements Function0 {
    public final int variant;
    public final AppNavRemoveHandler removeHandler;

    /**
     * The constructor takes the handler before the variant.
     */
    public ScheduleRemovalAction(AppNavRemoveHandler appNavRemoveHandler, int i) {
        this.variant = i;
        this.removeHandler = appNavRemoveHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.removeHandler.setRemovalState(RemovalState.SCHEDULED);
                return Unit.INSTANCE;
            default:
                this.removeHandler.setRemovalState(RemovalState.SCHEDULED);
                return Unit.INSTANCE;
        }
    }
}
