/*
 * Callbacks a chrome client can forward to its host: page and title progress, full-screen custom
 * views shown and hidden, and alert dialogs.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.handler;

import android.view.View;
import android.webkit.WebChromeClient;

public interface WebChromeCallback {

    void setPageProgress(Integer progress);

    void setTitleProgress(Integer progress);

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void showAlert(String message, String title);

}
