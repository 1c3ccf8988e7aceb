/*
 * Listener for an HTTP response's events: start, stream, content length, data chunks, progress,
 * success bytes or error status, finish and cancel. collectsBody says whether the body bytes are
 * wanted.
 */
package com.privetix.framework.beans.net;

import java.io.InputStream;

public interface ResponseCallback {
    public void onStart();

    public void onStream(InputStream content, String mimeType);

    public void onSuccess(byte[] binaryData);

    public void onError(int statusCode, String error);

    public void onContentLength(long contentLength);

    public void onData(long downloaded,
                       byte[] binaryData, int length, long contentLength);

    public void onProgress(long downloaded, long contentLength);

    public void onFinish();

    public boolean collectsBody();

    public void onCancel();
}
