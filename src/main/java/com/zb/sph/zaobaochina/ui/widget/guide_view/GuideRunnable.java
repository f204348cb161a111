/*
 * Deferred task for HomeCategoryUserGuideView whose kind selects the work: 0 schedules the middle
 * animation, 1 removes the guide from its parent, and any other value animates the middle layouts.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view;

import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.Unit;

public final class GuideRunnable implements Runnable {
    public final int kind;
    public final HomeCategoryUserGuideView guideView;

    public GuideRunnable(HomeCategoryUserGuideView view, int kind) {
        this.kind = kind;
        this.guideView = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        HomeCategoryUserGuideView guide = this.guideView;
        switch (kind) {
            case 0:
                HomeCategoryUserGuideView.scheduleMiddleAnimation(guide);
                return;
            case 1:
                {
                    GuideViewCompanion companion = HomeCategoryUserGuideView.Companion;
                    ViewParent parent = guide.getParent();
                    ViewGroup group;
                    // A parent that is null or not a ViewGroup leaves the view where it is.
                    // Running the removal twice, or before the view is attached, therefore does
                    // nothing.
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        group.removeView(guide);
                        Unit unit = Unit.INSTANCE;
                    }
                    return;
                }
            default:
                HomeCategoryUserGuideView.animateMiddleLayouts(guide);
                return;
        }
    }
}
