/*
 * One Function0 class for two guide-page actions, chosen by the variant given to the constructor.
 * Variant 0 asks the guide view model to enter the home page with a context and back stack; any
 * other variant takes back the privacy grant, leaves the activity history and ends the process.
 * The three object slots are cast on each invoke, so their types must match the variant or a
 * ClassCastException follows.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.ContextUtils;

public final class GuideDismissAction implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    public GuideDismissAction(Object obj, int i, Object obj2, Object obj3) {
        this.variant = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                GuideViewModel viewModel = (GuideViewModel) this.receiver;
                NavBackStack backStack = (NavBackStack) this.argument;
                viewModel.enterHomePage((Context) this.extra, backStack);
                return Unit.INSTANCE;
            default:
                AppGlobalConfig appConfig = (AppGlobalConfig) this.receiver;
                Activity activity = (Activity) this.argument;
                // The dialog state is set and the grant revoked before the process is killed;
                // goBackToHistory runs only when the activity is a BaseActivity, while killProcess
                // runs either way.
                PrivacyPolicyCheckKt.setStateValue((MutableState) this.extra, true);
                appConfig.setPrivacyPolicyGranted(false);
                BaseActivity activity2 = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                if (activity2 != null) {
                    activity2.goBackToHistory();
                }
                ContextUtils.killProcess();
                return Unit.INSTANCE;
        }
    }
}
