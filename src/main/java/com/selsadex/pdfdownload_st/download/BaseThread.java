/*
 * Runs a download worker: run makes sure a .nomedia file exists under the feed root folder, then
 * drains queue from the head until the queue is empty or running is cleared. Each entry is fetched
 * with getFile, which buffers the whole body in memory, writes it under the shared fileMutex and
 * tells the entry's BackgroundDownloadQueue. processQueue then removes the entry and tells the
 * entry's own callback, so a single download can notify both the batch and the per-file callback.
 * Results travel as strings, where "OK" means success and any other text is the failure reason.
 */
package com.selsadex.pdfdownload_st.download;

import android.os.Environment;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;

public class BaseThread implements Runnable {
    /**
     * Volatile because other threads clear it through setRunning to stop the loop, and the loop
     * clears it itself when the queue runs dry.
     */
    protected volatile boolean running;

    protected Thread thread;

    protected ArrayList<DownloadFile> queue = new ArrayList<DownloadFile>();

    /**
     * Static, so one lock covers file creation and writing for all worker threads. With the exists
     * check done inside it, the first thread to reach a path writes the file and later threads
     * skip it.
     */
    public static Object fileMutex = new Object();


    public BaseThread(int threadIdentity) {

    }

    @Override
    public void run() {
        createNoMediaFile();

        processQueue();
    }

    protected void processQueue() {
        while (running) {
            DownloadFile downloadFile;
            synchronized (queue) {
                if (queue.size() <= 0) {
                    running = false;
                    break;
                }

                // The head is only peeked, not removed, so it stays in the list for the whole
                // download and still counts in size checks.
                downloadFile = queue.get(0);
            }
            String url = downloadFile.getUrl();
            String filePath = downloadFile.getFilePath();
            String fileName = downloadFile.getFileName();
            String paperDate = downloadFile.getPaperDate();

            // An entry missing its url, folder or name is failed without any download attempt.
            if (url != null && filePath != null && fileName != null) {
                String returnValue = getFile(url, filePath, fileName, downloadFile);

                // The removal is synchronized on the queue, as is the read of the head entry.
                synchronized (queue) {
                    queue.remove(downloadFile);
                }

                // compareTo gives zero only for the exact string OK; any other text is passed on
                // as the failure status.
                if (returnValue.compareTo("OK") == 0) {
                    if (downloadFile.getDownloadFileCallback() != null) {
                        downloadFile.getDownloadFileCallback().downloadSuccess(downloadFile, downloadFile.getPaperDate());
                    }
                } else {
                    if (downloadFile.getDownloadFileCallback() != null) {
                        downloadFile.getDownloadFileCallback().downloadFail(downloadFile, returnValue, downloadFile.getPaperDate());
                    }
                }
            } else {
                if (downloadFile.getDownloadFileCallback() != null) {
                    downloadFile.getDownloadFileCallback().downloadFail(downloadFile,"null url or path", paperDate);
                }

                synchronized (queue) {
                    queue.remove(downloadFile);
                }

                // The break ends the loop with running still true, so entries behind this one stay
                // queued until processQueue runs again.
                break;
            }
        }
    }

    protected void createNoMediaFile() {
        try {
            // A .nomedia file tells the Android media scanner to skip the folder; a failure to
            // create it is only printed.
            File noMediaFolderFile = new File(Environment.getExternalStorageDirectory() + File.separator + FeedConstants.FEED_TAG_ROOT_FOLDER);
            String noMediaFilePath = noMediaFolderFile.getAbsolutePath() + File.separator + ".nomedia";
            File noMediaFile = new File(noMediaFilePath);

            if (noMediaFile.exists() == false) {
                noMediaFile.createNewFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns "OK" when the file already exists or was downloaded and written, and a failure text
     * otherwise. It also reports the outcome to the entry's BackgroundDownloadQueue, except for
     * the two url checks at the top, which return without informing it.
     */
    protected String getFile(String urlToDownload, String folder, String fileName, DownloadFile downloadFile) {
        BufferedInputStream input = null;
        ByteArrayOutputStream baos = null;
        OutputStream output = null;
        FileChannel channel = null;
        FileLock lock = null;
        String returnValue = null;
        boolean noError = true;
        boolean fileCreatedHere = false;
        if (urlToDownload == null) {
            returnValue = "Download url null";
            return returnValue;
        }
        String[] splits = urlToDownload.split("/");

        // split never returns null here. A url with no slash, such as abc, gives one element and
        // is rejected, while a/b gives two and passes.
        if (splits != null && splits.length < 2) {
            returnValue = "Download url invalid";
            return returnValue;
        }

        String pathToFile = folder + "/" + fileName;
        File file = null;

        try {
            file = new File(pathToFile);

            // An existing file counts as done without downloading again. In that case the
            // BackgroundDownloadQueue is still notified.
            if (file.exists()) {
                returnValue = "OK";
                BackgroundDownloadQueue backgroundDownloadQueueToBeInformed = downloadFile.getBackgroundDownloadQueue();
                if (backgroundDownloadQueueToBeInformed != null) {
                    backgroundDownloadQueueToBeInformed.downloadCompletedSuccess(downloadFile);
                }
            } else {
                // The directory is resolved under the external storage root, while the file path
                // uses folder as given. The parent is created with mkdirs first so that the single
                // mkdir below can succeed.
                File rootDir = new File(Environment.getExternalStorageDirectory() + File.separator + folder);
                if (rootDir.exists() == false) {
                    rootDir.getParentFile().mkdirs();
                    boolean directoryCreated = false;
                    int directoryRetries = 3;
                    // Up to three mkdir attempts, 500 ms apart; if all of them fail, the batch is
                    // told and the method returns early.
                    do {
                        try {
                            directoryCreated = rootDir.mkdir(); //make root directory
                            if (directoryCreated) {
                                break;
                            }
                            directoryRetries--;
                            Thread.sleep(500);
                        } catch (Exception exDir) {
                            directoryRetries--;
                            Thread.sleep(500);
                        }
                    } while (directoryRetries > 0);

                    if (directoryCreated == false) {
                        returnValue = "create directory fail";
                        BackgroundDownloadQueue backgroundDownloadQueueToBeInformed = downloadFile.getBackgroundDownloadQueue();
                        if (backgroundDownloadQueueToBeInformed != null) {
                            backgroundDownloadQueueToBeInformed.downloadCompletedFail(downloadFile, returnValue);
                        }
                        return returnValue;
                    }
                }

                URL url = new URL(urlToDownload);
                // The instrumented connection is opened and connected, but the bytes are read from
                // a second stream that url.openStream opens.
                URLConnection conection = HttpInstrumentation.openConnection(url.openConnection());
                conection.connect();
                input = new BufferedInputStream(url.openStream(), 1024 * 8);
                // The whole body is held in memory and written only after it is complete, so a
                // failed transfer leaves no partial file at the target.
                baos = new ByteArrayOutputStream();

                if (downloadFile.getFileType() == DownloadFile.FILE_TYPE.PDF) {
                    byte data[] = new byte[4096];
                    int len = 0;

                    while ((len = input.read(data)) != -1) {
                        baos.write(data, 0, len);
                    }
                } else {
                    int len = 0;
                    byte data[] = new byte[1024 * 4];

                    while ((len = input.read(data)) != -1) {
                        baos.write(data, 0, len);
                    }
                }

                input.close();
                input = null;
                System.gc();

                // The file is checked again inside the lock; if another thread wrote it in the
                // meantime, nothing is written and the call still reports success.
                synchronized (fileMutex) {
                    if (file.exists() == false) {
                        // Set before creation so the catch deletes only a file this call made,
                        // never one another thread finished.
                        fileCreatedHere = true;
                        int fileRetries = 3;
                        // createNewFile is tried up to three times. If every try fails the code
                        // still goes on, and opening RandomAccessFile in rw mode either creates
                        // the file itself or throws.
                        do {
                            try {
                                file.getParentFile().mkdirs();

                                file.createNewFile();

                                break;
                            } catch (Exception exDir) {
                                fileRetries--;
                                Thread.sleep(500);
                            }
                        } while (fileRetries > 0);

                        channel = new RandomAccessFile(file, "rw").getChannel();
                        // tryLock returns null when another program holds a lock, and the write
                        // still goes ahead; any lock taken is released in finally.
                        lock = channel.tryLock();

                        output = new FileOutputStream(file);

                        output.write(baos.toByteArray());
                    }
                }

                BackgroundDownloadQueue backgroundDownloadQueueToBeInformed = downloadFile.getBackgroundDownloadQueue();
                if (backgroundDownloadQueueToBeInformed != null) {
                    backgroundDownloadQueueToBeInformed.downloadCompletedSuccess(downloadFile);
                }
            }
        } catch (Exception ex) {
            noError = false;
            ex.printStackTrace();
            // The failure text is this prefix followed by the exception message, so a null message
            // yields the prefix followed by null.
            returnValue = "error in getFile: ";
            if (ex != null) {
                returnValue = returnValue + ex.getMessage();
            }

            BackgroundDownloadQueue backgroundDownloadQueueToBeInformed = downloadFile.getBackgroundDownloadQueue();

            if (backgroundDownloadQueueToBeInformed != null) {
                backgroundDownloadQueueToBeInformed.downloadCompletedFail(downloadFile, returnValue);
            }

            if (file != null && fileCreatedHere) {
                file.delete();
            }
        } finally {
            // Cleanup runs in this order: the memory buffer, the file stream, the input if it is
            // still open, the lock, and last the channel. Each close failure is only printed.
            if (baos != null) {
                try {
                    baos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.flush();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                try {
                    output.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // noError stays true on every path that reaches here without an exception, so both the
        // already existing case and a fresh write return OK.
        if (noError) {
            returnValue = "OK";
        }

        return returnValue;
    }

    /**
     * Only a live thread is interrupted and then dropped; the reference to a finished thread is
     * left in place.
     */
    public void terminateThreadOnApplicationExit() {
        if (thread != null) {
            if (thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
