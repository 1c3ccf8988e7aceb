/*
 * Copies a string to the system clipboard as a plain-text clip under the fixed label "Label",
 * replacing whatever clip was there before.
 */
package com.galnovan.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtil {

    public static void clipStringData(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }
}
