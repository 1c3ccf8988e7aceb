package com.galnovan.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Storage sizes for the cache page, and the wipe of the app's own data (caches, files, databases
 * and preferences).
 */
public class StorageUtil {

    /** Total bytes of the internal storage that holds the app's data. */
    public static long getTotalMemorySize(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        return stat.getTotalBytes();
    }

    /** Bytes of the installed package and the app's files. */
    public static long getApplicationSize(Context context) {
        // Cache directories are not counted.
        return new File(context.getApplicationInfo().sourceDir).length() + getFolderSize(context.getFilesDir());
    }

    public static long getFolderSize(File file) {
        // A missing file counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles is null for an unreadable directory, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static void cleanApplicationData(Context context) {
        // The directories themselves are kept; only their contents go.
        File dataDir = new File(context.getApplicationInfo().dataDir);
        deleteContents(context.getCacheDir());
        // This is null without external storage, and deleteContents ignores null.
        deleteContents(context.getExternalCacheDir());
        deleteContents(context.getFilesDir());
        deleteContents(new File(dataDir, "databases"));
        deleteContents(new File(dataDir, "shared_prefs"));
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Emptied first, because File.delete fails on a non-empty directory.
            deleteContents(child);
            child.delete();
        }
    }
}
