/*
 * Click listener for the home guide view whose behaviour is chosen by kind; none of its branches
 * touches the view or any state.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.view.View;

import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeIndexUserGuideView;

public final class GuideClickListener implements View.OnClickListener {
    public final int kind;

    public GuideClickListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(View view) {
    }

    // Clicks are consumed without further action.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                // This only reads a static field of HomeIndexUserGuideView and discards the value.
                int stable = HomeIndexUserGuideView.$stable;
                break;
            }
            // Kinds other than 0 and 1 return at once, which ends the same way as the other cases.
            default:
                return;
        }
    }
}
