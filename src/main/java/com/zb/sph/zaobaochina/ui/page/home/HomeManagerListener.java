/*
 * Holds a reference to the news columns menu dialog under the app manager marker interface and
 * declares no behaviour of its own.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import com.zb.sph.zaobaochina.app.manager.AppManagerMarker;

public final class HomeManagerListener implements AppManagerMarker {
    public final NewsColumnsMenuDialog dialog;

    public HomeManagerListener(NewsColumnsMenuDialog newsColumnsMenuDialog) {
        this.dialog = newsColumnsMenuDialog;
    }
}
