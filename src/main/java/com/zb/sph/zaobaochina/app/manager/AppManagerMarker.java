package com.zb.sph.zaobaochina.app.manager;

public interface AppManagerMarker {
    /** Told when the UI switches between light and dark. */
    void onUiThemeChanged(boolean isDarkTheme);
}
