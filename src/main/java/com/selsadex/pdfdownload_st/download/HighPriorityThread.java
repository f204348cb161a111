/*
 * A single shared worker that passes 1 to BaseThread, collects DownloadFiles in the inherited
 * queue and runs them on a thread set to maximum priority.
 */
package com.selsadex.pdfdownload_st.download;

public class HighPriorityThread extends BaseThread {

	public static HighPriorityThread instance = new HighPriorityThread();

	private HighPriorityThread() {
		super(1);
	}

	public void addToDownloadQueue(DownloadFile downloadFile) {
		synchronized (queue) {
			queue.add(downloadFile);
		}

	}

	/**
	 * Restart background thread
	 */
	public void triggerPriorityThread() {
		// A new thread is made only when none exists or the last one has ended, so repeat calls
		// never start a second live worker.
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
		thread.setPriority(Thread.MAX_PRIORITY);
		setRunning(true);
		thread.start();
	}

}
