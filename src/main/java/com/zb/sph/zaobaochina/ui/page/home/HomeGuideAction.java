/*
 * Callback whose kind picks one of three actions. Kinds 0 and 1 store a true flag in the global
 * config, keyed for the home and the mine user guide respectively, and then set the shared state
 * to false. Any other kind treats target as a Context and reapplies the system bar settings
 * derived from the state. The target must match the kind, an AppGlobalConfig for 0 and 1 and a
 * Context otherwise, or the cast fails.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeGuideAction implements Function0 {
    public final int kind;
    public final Object target;
    public final MutableState state;

    public HomeGuideAction(Object target, MutableState state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((AppGlobalConfig) this.target).getConfig().put(Boolean.TRUE, "app_home_user_guide_shown");
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ((AppGlobalConfig) this.target).getConfig().put(Boolean.TRUE, "app_mine_user_guide_shown");
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // The second flag is the inverse of the state's Boolean, and the first inverts
                // HomeMainPageKt.isTrue on the same state. The last argument is always TRUE.
                SystemBarHelper.applySystemBarConfig((Context) this.target, !HomeMainPageKt.isTrue(this.state), !((Boolean) this.state.getValue()).booleanValue(), Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
