/*
 * Runnable for the share bridge's capture flow. Id 0 calls retryCapture and any other id calls
 * notifyCaptureReady. ShareWebBridge posts id 0 on the UI thread and id 1 after a delay.
 */
package com.zb.sph.zaobaochina.ui.page.share;

public final class ShareDelayedAction implements Runnable {
    public final int actionId;
    public final ShareWebBridge bridge;

    public ShareDelayedAction(ShareWebBridge shareWebBridge, int i) {
        this.actionId = i;
        this.bridge = shareWebBridge;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                ShareWebBridge.retryCapture(this.bridge);
                return;
            default:
                ShareWebBridge.notifyCaptureReady(this.bridge);
                return;
        }
    }
}
