package com.zb.sph.zaobaochina.core.ui.widget.webview.handler;

import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo;
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo;

/**
 * What the page's template reports through the script bridge (WebJSObject): its life cycle
 * (TALifeCycle), data requests, ad frames, template start and pull-to-refresh.
 */
public interface WebBridgeCallback {
    void onUpdateState(String cbId, String cbName);
    void onAdInitialize(String cbId, String cbName, HtmlParamsInfo info);
    void onRefresh(String cbId, String cbName);
    void onAdResizePosition();
    void onRenderFinished();
    void onAdClicked(Object data);
    void onLoadMore(String cbId, String cbName);
    void onDataRequest(CallNativeMessageInfo info);
    void onPullRefreshEnabled(boolean enable);
    void onTemplateInitialized(String cbId, String cbName);
}
