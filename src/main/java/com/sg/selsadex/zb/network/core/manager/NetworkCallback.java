package com.sg.selsadex.zb.network.core.manager;

/**
 * Listener for failed API calls, registered in HttpApiManager.onHttpApiGlobalExceptionListeners.
 */
public interface NetworkCallback {
    void onGlobalHttpException(Throwable exception);
}
