/*
 * Click handler whose kind picks the guide action: 0 advances to the next guide step, 1 dismisses
 * the guide, and any other value shows the done step.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeCategoryUserGuideView guideView;

    public GuideClickListener(HomeCategoryUserGuideView view, int kind) {
        this.kind = kind;
        this.guideView = view;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        HomeCategoryUserGuideView guide = guideView;
        // The kind is fixed at construction, so a given listener always performs the same action.
        switch (kind) {
            case 0:
                HomeCategoryUserGuideView.advanceGuide(guide);
                return;
            case 1:
                HomeCategoryUserGuideView.dismissGuide(guide);
                return;
            default:
                {
                    GuideViewCompanion companion = HomeCategoryUserGuideView.Companion;
                    guide.showDoneStep();
                    return;
                }
        }
    }
}
