/*
 * Confirm action for the privacy-policy dialog on the launcher path: it hides the dialog, records
 * the policy as granted, then starts the launcher view model with the context, back stack, a no-op
 * activity callback and a callback that schedules removal on the remove handler.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowPrivacyPolicyAction implements Function0 {
    public final AppGlobalConfig $appConfig;
    public final LauncherViewModel $this_ViewModel;
    public final Context $context;
    public final NavBackStack $currentBackStack;
    public final MutableState $shouldShowPrivacyPolicyDialog$delegate;
    public final Activity $activity;
    public final AppNavRemoveHandler $removeHandler;

    public ShowPrivacyPolicyAction(AppGlobalConfig $appConfig, LauncherViewModel $this_ViewModel, Context $context, NavBackStack $currentBackStack, MutableState $shouldShowPrivacyPolicyDialog, Activity $activity, AppNavRemoveHandler $removeHandler) {
        this.$appConfig = $appConfig;
        this.$this_ViewModel = $this_ViewModel;
        this.$context = $context;
        this.$currentBackStack = $currentBackStack;
        this.$shouldShowPrivacyPolicyDialog$delegate = $shouldShowPrivacyPolicyDialog;
        this.$activity = $activity;
        this.$removeHandler = $removeHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Hiding the dialog and storing the grant both happen before initialize is called, the
        // reverse of the refuse path in GuideDismissAction, which stores false and ends the
        // process.
        PrivacyPolicyCheckKt.setStateValue(this.$shouldShowPrivacyPolicyDialog$delegate, false);
        this.$appConfig.setPrivacyPolicyGranted(true);
        // Nothing more runs when Home is entered, as on the already-granted path (the launcher's
        // first-launch action passes a no-op there too).
        Function0 activityCallback = () -> Unit.INSTANCE;
        // The true argument is fixed here; ScheduleRemovalAction sets the handler's removal state
        // to SCHEDULED whenever the view model invokes it.
        this.$this_ViewModel.initialize(this.$context, this.$currentBackStack, true, activityCallback, new ScheduleRemovalAction(this.$removeHandler, 1));
        return Unit.INSTANCE;
    }
}
