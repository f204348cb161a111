package com.selsadex.pdfdownload_st.download;

/**
 * Told how a queued paper file download ends: success, failure with its reason, or still
 * downloading. paperTag is the paper date the file belongs to.
 */
public interface DownloadFileCallback {
    void downloadSuccess(DownloadFile downloadFile, String paperTag);

    void downloadFail(DownloadFile downloadFile, String reason, String paperTag);

    void downloadingFile(DownloadFile downloadFile, String paperTag);
}
