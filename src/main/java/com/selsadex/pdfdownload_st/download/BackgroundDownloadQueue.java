/*
 * Tracks one batch of downloads tagged by paperTag and hands its files to the shared normal and
 * high priority download threads. Each added file gets a back reference to this object, so the
 * download code reports each finish through downloadCompletedSuccess or downloadCompletedFail.
 * Those methods count the completion and forward it to the delegate together with the tag.
 * Comparing the completed count with the total shows how far the batch has come.
 */
package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.util.Log;

public class BackgroundDownloadQueue {
    private DownloadFileCallback delegate = null;

    /**
     * Grows by one for each file added to either queue; only the setter lowers it.
     */
    private int queueTotalCount = 0;

    private int queueCompletedCount = 0;

    private String paperTag;

    public BackgroundDownloadQueue(String paperTag) {
        setPaperTag(paperTag);
    }

    public void triggerNormalThread(Context context) {
        NormalPriorityThread.instance.triggerNormalThread();
    }

    public void triggerPriorityThread(Context context) {
        HighPriorityThread.instance.triggerPriorityThread();
    }

    public DownloadFileCallback getDelegate() {
        return delegate;
    }

    public void setDelegate(DownloadFileCallback delegate) {
        this.delegate = delegate;
    }

    public void addToNormalQueue(DownloadFile downloadFile, Context context) {
        Log.e("addToNormalQueue", "addToNormalQueue");
        // The back reference is set before queuing so the worker can report the result back to
        // this batch.
        downloadFile.setBackgroundDownloadQueue(this);
        NormalPriorityThread.instance.addToDownloadQueue(downloadFile);

        queueTotalCount++;
    }

    public void addToPriorityQueue(DownloadFile downloadFile, Context context) {
        downloadFile.setBackgroundDownloadQueue(this);
        HighPriorityThread.instance.addToDownloadQueue(downloadFile);

        queueTotalCount++;
    }

    public int getQueueTotalCount() {
        return queueTotalCount;
    }

    public void setQueueTotalCount(int queueTotalCount) {
        this.queueTotalCount = queueTotalCount;
    }

    public int getQueueCompletedCount() {
        return queueCompletedCount;
    }

    public void setQueueCompletedCount(int queueCompletedCount) {
        this.queueCompletedCount = queueCompletedCount;
    }

    public String getPaperTag() {
        return paperTag;
    }

    public void setPaperTag(String paperTag) {
        this.paperTag = paperTag;
    }

    public void downloadCompletedSuccess(DownloadFile downloadFile) {
        // Completions arrive from worker threads, so the count is raised under this object's lock.
        synchronized (this) {
            queueCompletedCount++;
        }

        if (delegate != null) {

            Log.e("downloadFiled fileName", "" + downloadFile.getFileName());

            // The delegate receives this batch's paperTag, not the file's paper date.
            delegate.downloadSuccess(downloadFile, getPaperTag());
        }
    }

    public void downloadCompletedFail(DownloadFile downloadFile, String status) {
        synchronized (this) {
            queueCompletedCount++;
        }

        if (delegate != null) {
            delegate.downloadFail(downloadFile, status, getPaperTag());
        }
    }

    /**
     * Both threads are singletons shared by every batch, so this stops work for all batches. Each
     * thread checks the flag only before taking its next file, so a file already in progress still
     * finishes.
     */
    public void cancelDownload() {
        NormalPriorityThread.instance.setRunning(false);
        HighPriorityThread.instance.setRunning(false);
    }
}
