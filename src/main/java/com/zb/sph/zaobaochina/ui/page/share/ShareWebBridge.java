/*
 * JavaScript bridge between the share page's WebView and ShareArticleFragment. The page calls
 * onWebImagesLoaded. On success, the bridge hops to the UI thread and runs retryCapture.
 * retryCapture waits 1200 ms and then calls notifyCaptureReady, which sends the laid-out WebView
 * to the fragment's snapshot handler as message 1. On failure, message 2 goes to the handler
 * instead. Whenever the WebView is missing or not laid out, the fragment falls back to sharing the
 * article with a null second argument.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import logging.AppLogger;

public final class ShareWebBridge {
    /**
     * Held weakly so the bridge does not keep the fragment alive, and every entry point returns
     * early once the reference has been cleared.
     */
    private final WeakReference<ShareArticleFragment> fragmentRef;

    public ShareWebBridge(ShareArticleFragment shareArticleFragment) {
        this.fragmentRef = new WeakReference<>(shareArticleFragment);
    }

    public static void notifyCaptureReady(ShareWebBridge shareWebBridge) {
        ShareArticleFragment shareArticleFragment = shareWebBridge.fragmentRef.get();
        if (shareArticleFragment == null) {
            return;
        }
        View captureView = shareArticleFragment.getMWebView();
        // Without a laid-out WebView there is nothing to capture, so the article is shared
        // directly.
        if (captureView == null || !captureView.isLaidOut()) {
            shareArticleFragment.shareArticle(shareArticleFragment.getViewModel().getArticleDetailInfo(), null);
            return;
        }
        Handler handler = shareArticleFragment.getSnapshotShareHandler();
        Message obtainMessage;
        if (handler != null && (obtainMessage = handler.obtainMessage(1, shareArticleFragment.getMWebView())) != null) {
            obtainMessage.sendToTarget();
        }
        // Set even when no handler or message exists, so the fragment records the screenshot as
        // executed either way.
        shareArticleFragment.isScreenShotExecuted().set(true);
    }

    public static void retryCapture(ShareWebBridge shareWebBridge) {
        ShareArticleFragment shareArticleFragment = shareWebBridge.fragmentRef.get();
        if (shareArticleFragment == null) {
            return;
        }
        View captureView = shareArticleFragment.getMWebView();
        // Unlike notifyCaptureReady, this also falls back when the view model has no article
        // detail info yet.
        if (captureView == null || !captureView.isLaidOut() || shareArticleFragment.getViewModel().getArticleDetailInfo() == null) {
            shareArticleFragment.shareArticle(shareArticleFragment.getViewModel().getArticleDetailInfo(), null);
            return;
        }
        View delayedView = shareArticleFragment.getMWebView();
        if (delayedView != null) {
            // The 1200 ms delay gives the page time to render before capture, and
            // notifyCaptureReady rechecks the layout when it runs.
            delayedView.postDelayed(new ShareDelayedAction(shareWebBridge, 1), 1200L);
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread, which is
     * why the success path uses runOnUiThread.
     */
    @JavascriptInterface
    public final void onWebImagesLoaded(int i) {
        AppLogger.log(ShareArticleFragment.TAG, "Web调用了原生方法：onWebImagesLoaded(state:" + i + ")");
        ShareArticleFragment shareArticleFragment = null;
        // State 0 means the images loaded, and any other value takes the failure path.
        if (i == 0) {
            ShareArticleFragment shareArticleFragment2 = this.fragmentRef.get();
            if (shareArticleFragment2 != null) {
                Activity activity = shareArticleFragment2.getActivity();
                if (activity != null) {
                    // If the fragment no longer has an Activity, nothing is posted, but the
                    // success message is still logged.
                    activity.runOnUiThread(new ShareDelayedAction(this, 0));
                }
                AppLogger.log(ShareArticleFragment.TAG, "图片加载成功, 可以开始截图操作了！");
                return;
            }
            return;
        }
        AppLogger.log(ShareArticleFragment.TAG, "图片加载失败，直接分享文章链接内容");
        ShareArticleFragment shareArticleFragment3 = this.fragmentRef.get();
        if (shareArticleFragment3 != null) {
            shareArticleFragment = shareArticleFragment3;
        }
        if (shareArticleFragment != null) {
            Handler handler = shareArticleFragment.getSnapshotShareHandler();
            Message obtainMessage;
            // Message 2 is only sent when the fragment still has a snapshot handler.
            if (handler == null || (obtainMessage = handler.obtainMessage(2)) == null) {
                return;
            }
            obtainMessage.sendToTarget();
        }
    }
}
