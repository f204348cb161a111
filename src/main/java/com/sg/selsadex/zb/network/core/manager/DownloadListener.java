/*
 * Callbacks for a download: cancel, byte progress, finished file or error message.
 */
package com.sg.selsadex.zb.network.core.manager;

import java.io.File;

public interface DownloadListener {
    void onCancel();

    void onProgress(long bytesRead, long contentLength);

    void onSuccess(File file);

    void onError(String msg);
}
