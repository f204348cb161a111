/*
 * Deletes dated paper folders on a background thread and offers a recursive delete for any path.
 * The single shared instance keeps the running sweep in deleteThread, so a call made while a sweep
 * is in progress is logged and dropped. The thread clears that field when it finishes, and the
 * next call then starts a new sweep. Each folder under the root reported by PaperManager is read
 * as a yyyyMMdd date and removed through deleteDirectory when that date falls before the cutoff.
 */
package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AutoDeleteOldPapers {
    public static AutoDeleteOldPapers instance = new AutoDeleteOldPapers();
    /**
     * Non-null only while a sweep thread runs; it is set when the sweep starts and cleared by that
     * thread as its last step.
     */
    private Thread deleteThread = null;

    private AutoDeleteOldPapers() {

    }

    public void deletePapersOlderThanOneWeekInBackground(final Context context, final String serviceCode) {
        if (deleteThread == null) {
            deleteThread = new Thread() {
                @Override
                public void run() {
                    Calendar calendar = Calendar.getInstance();
                    // The cutoff is eight days back at the current time of day. A folder name
                    // parses to midnight, so a folder named for eight or more days ago falls
                    // before the cutoff and is deleted, while one named for seven days ago is
                    // kept.
                    calendar.add(Calendar.DAY_OF_YEAR, -8);
                    Date sevenDaysBackDate = calendar.getTime();

                    Log.e("AutoDeleteOldPapers", "sevenDaysBackDELETEOLD" + sevenDaysBackDate);

                    PaperManager dataManager = new PaperManager(context, serviceCode);
                    String IMAGE_ROOT_PATH = dataManager.getRootFolderForPapers();

                    Log.d("AutoDeleteOldPapers", IMAGE_ROOT_PATH);

                    File root = new File(IMAGE_ROOT_PATH);
                    File[] files = root.listFiles();

                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

                    // listFiles returns null when the root is missing or is not a directory, and
                    // the sweep then deletes nothing.
                    if (files != null) {
                        for (File f : files) {
                            if (f.isDirectory()) {
                                String dirName = f.getName();

                                try {
                                    Log.d("AutoDeleteOldPapers", "**dir Name=" + dirName);
                                    // Names that are not dates throw here; the catch logs them and
                                    // the folder stays in place.
                                    Date date = df.parse(dirName);

                                    if (date.before(sevenDaysBackDate)) {
                                        Log.d("AutoDeleteOldPapers", "xxx DELETEOLD: " + dirName);
                                        deleteDirectory(f);
                                    }
                                } catch (Exception e) {
                                    Log.e("DELETEOLD", "DELETEOLD exception: " + e.getMessage());
                                }
                            }
                        }
                    }

                    deleteThread = null;
                }
            };

            deleteThread.start();
        } else {
            Log.d("DELETEOLD", "DELETEOLD: ignore");
        }
    }

    public void deletePdfByDate(final String path){
        try {
            File file = new File(path);
            deleteDirectory(file);
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Children are deleted depth first and their results are ignored; the return value is only
     * whether path itself was deleted. When listFiles gives null, as for a plain file, it returns
     * true without deleting anything, and a path that does not exist falls through to delete and
     * yields false.
     */
    public static boolean deleteDirectory(File path) {

        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }
}
