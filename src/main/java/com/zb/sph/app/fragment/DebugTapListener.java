/*
 * Counts taps on a settings preference against the fragment's shared counter. The first tap starts
 * the fragment's five-second timer, and the seventh tap before that timer resets the counter
 * toggles the tracking debugger.
 */
package com.zb.sph.app.fragment;

import android.preference.Preference;

class DebugTapListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

            DebugTapListener(SettingsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
    public boolean onPreferenceClick(Preference _preference) {
        if (fragment.enableATInternetDebugCounter == 0) {
            fragment.enableATInternetDebugTimer.start();
        }
        fragment.enableATInternetDebugCounter += 1;

        // Only the exact seventh tap triggers the toggle; an eighth or later tap inside the same
        // window does nothing until the timer resets the counter to 0.
        if (fragment.enableATInternetDebugCounter == 7)
            fragment.toggleATInternetDebugger();

        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }
}
