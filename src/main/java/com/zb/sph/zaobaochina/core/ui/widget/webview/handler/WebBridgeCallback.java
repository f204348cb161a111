package com.zb.sph.zaobaochina.core.ui.widget.webview.handler;

import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo;
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo;

/**
 * Actions the page's script bridge can ask the host to perform, from navigation and reloads to
 * results, refresh state and sharing.
 */
public interface WebBridgeCallback {

    void openUrl(String url, String title);

    void loadHtmlPage(String url, String notify, HtmlParamsInfo info);

    void callScript(String script, String notify);

    void reload();

    void goBack();

    void postResult(Object data);

    void notifyScript(String type, String message);

    void handleNativeCall(CallNativeMessageInfo info);

    void setRefreshing(boolean enable);

    void shareContent(String url, String content);

}
