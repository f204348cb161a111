/*
 * Dismisses the news columns menu dialog shown in an activity, if one is shown, by looking it up
 * in the activity's support fragment manager under the dialog's tag.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class HomeDialogUtil {
    /**
     * A null activity, a missing fragment, or a fragment of another type under that tag all end
     * with nothing dismissed and no exception.
     */
    public static void dismissDialog(FragmentActivity activity) {
        DialogFragment newsColumnsMenuDialog;
        FragmentManager fragmentManager = null;

        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }

        Fragment fragment = null;
        if (fragmentManager != null) {
            fragment = fragmentManager.findFragmentByTag(NewsColumnsMenuDialog.Companion.getTAG());
        }
        if (fragment instanceof NewsColumnsMenuDialog) {
            newsColumnsMenuDialog = (NewsColumnsMenuDialog) fragment;
        } else {
            newsColumnsMenuDialog = null;
        }
        if (newsColumnsMenuDialog != null) {
            // This variant allows state loss, so it does not throw after the activity has saved
            // its state. The dismissal may then be missing from restored state.
            newsColumnsMenuDialog.dismissAllowingStateLoss();
        }
    }
}
