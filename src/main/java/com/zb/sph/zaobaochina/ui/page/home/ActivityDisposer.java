/*
 * Compose effect result that, on disposal, dismisses the home dialog belonging to the activity
 * captured when the effect was created.
 */
package com.zb.sph.zaobaochina.ui.page.home;

public final class ActivityDisposer implements androidx.compose.runtime.DisposableEffectResult {
    final android.app.Activity activity;

    public ActivityDisposer(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        android.app.Activity activity = this.activity;
        // Any activity that is not a FragmentActivity, including null, becomes null here instead
        // of raising a ClassCastException.
        androidx.fragment.app.FragmentActivity fragmentActivity = activity instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) activity : null;
        HomeDialogUtil.dismissDialog(fragmentActivity);
    }
}
