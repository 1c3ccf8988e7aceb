package com.privetix.framework.tools.download;

/**
 * The download queue's worker thread: a daemon that waits for work, with a priority of 1 to 10.
 */
public class DownloadWorker extends Thread {

    public DownloadWorker() {
        this(NORM_PRIORITY);
    }

    public DownloadWorker(int priority) {
        super("DownloadWorker");
        // Priorities outside 1 to 10 make setPriority throw IllegalArgumentException.
        setPriority(priority);
        // As a daemon, this thread never keeps the JVM alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                // Holds its own monitor and waits until notified or interrupted; either one ends
                // run.
                wait();
            } catch (InterruptedException e) {
                // ends the worker
            }
        }
    }
}
