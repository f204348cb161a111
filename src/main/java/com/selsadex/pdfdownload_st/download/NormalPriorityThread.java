/*
 * A single shared worker like the high-priority one, but it passes 0 to BaseThread and runs its
 * thread at normal priority.
 */
package com.selsadex.pdfdownload_st.download;

public class NormalPriorityThread extends BaseThread {

	public static NormalPriorityThread instance = new NormalPriorityThread();


	private NormalPriorityThread() {
		super(0);
	}

	public void addToDownloadQueue(DownloadFile downloadFile) {
		synchronized (queue) {
			queue.add(downloadFile);
		}

	}

	/**
	 * Restart background thread
	 */
	public void triggerNormalThread() {
		// Starts a fresh thread only if none exists or the previous one is no longer alive, and a
		// live thread is left as is.
		if (thread == null) {
			createAndStartThread();
		} else {
			if (!thread.isAlive()) {
				createAndStartThread();
			}
		}
	}

	private void createAndStartThread() {
		thread = new Thread(this);
		running = false;
		thread.setPriority(Thread.NORM_PRIORITY);
		setRunning(true);
		thread.start();
	}

}
