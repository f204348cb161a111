/*
 * Click listener that opens the help guide page in a custom tab, using the activity of the pager
 * fragment passed in at construction.
 */
package com.zb.sph.app.fragment;

import android.view.View;

import com.zb.sph.app.util.ZBUtil;

class HelpGuideClickListener implements View.OnClickListener {
    final HelpScreenPagerFragment fragment;

            HelpGuideClickListener(HelpScreenPagerFragment fragment) {
                this.fragment = fragment;
            }

            @Override
    public void onClick(View _v) {
        ZBUtil.openCustomTab(fragment.getActivity(), "http://www.news.example/help-guide");
    }
}
