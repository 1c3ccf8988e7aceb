/*
 * Holds a notification manager, a download queue and a throttle, all created once per instance
 * from the given Context; the constructor is the only behaviour.
 */
package com.privetix.framework.beans.service.impl;

import android.app.NotificationManager;
import android.content.Context;

import com.privetix.framework.beans.service.BeanService;
import com.privetix.framework.throttle.LongPair;
import com.privetix.framework.tools.download.DownloadQueue;

import java.util.HashMap;

public class NotificationService implements BeanService {

    private static final HashMap<String, Integer> idCache = new HashMap<String, Integer>();

    private NotificationManager notificationManager = null;
    /**
     * One day in milliseconds: 24 × 1000 × 60 × 60 = 86,400,000.
     */
    private long expireMillis = 24L * 1000 * 60 * 60;

    private Context context;
    private DownloadQueue downloader;
    private LongPair rateLimiter;

    public NotificationService(Context context) {
        this.context = context;
        this.downloader = new DownloadQueue(2);
        // The system service lookup happens eagerly here, so the Context must be non-null at
        // construction.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.rateLimiter = new LongPair(500L);
    }
}
