/*
 * Builds a DownloadWorker, with or without an int argument, and starts it immediately.
 */
package com.privetix.framework.tools.download;

public class DownloadQueue {
	private DownloadWorker worker;

	public DownloadQueue() {
		worker = new DownloadWorker();
		worker.start();
	}

	public DownloadQueue(int n) {
		worker = new DownloadWorker(n);
		worker.start();
	}
	
}
