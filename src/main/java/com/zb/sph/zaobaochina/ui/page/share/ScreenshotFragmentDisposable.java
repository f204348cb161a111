/*
 * Cleans up the screenshot share UI when its Compose effect is disposed. It removes the fragment
 * tagged "fragment_screenshot_share" (the tag ShareFragmentAttachListener adds it under) and then
 * detaches the container view from the decor view.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import android.widget.FrameLayout;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

public final class ScreenshotFragmentDisposable implements DisposableEffectResult {
    final FrameLayout decorView;
    final FragmentManager fragmentManager;
    final FragmentContainerView fragmentContainer;
    final String fragmentTagName;

    public ScreenshotFragmentDisposable(FragmentManager fragmentManager, FrameLayout decorView, FragmentContainerView fragmentContainer) {
        this.fragmentManager = fragmentManager;
        this.fragmentTagName = "fragment_screenshot_share";
        this.decorView = decorView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public final void dispose() {
        Fragment findFragmentByTag = this.fragmentManager.findFragmentByTag(this.fragmentTagName);
        // The fragment may never have been added, so the removal is skipped when no fragment has
        // that tag.
        if (findFragmentByTag != null) {
            // commitAllowingStateLoss lets disposal happen after the host has saved its state
            // without throwing.
            this.fragmentManager.beginTransaction().remove(findFragmentByTag).commitAllowingStateLoss();
        }
        // The container is removed whether or not a fragment was found.
        this.decorView.removeView(this.fragmentContainer);
    }
}
