/*
 * Adapts the byte-level network callback into wider hooks that carry a status code, headers and a
 * throwable. Success and error events are forwarded into onSuccess and onFailure overloads that do
 * nothing unless overridden. Progress goes to the adapter's own onProgress first and is then
 * relayed to onProgressUpdate.
 */
package com.privetix.framework.beans.net;

import com.privetix.framework.beans.net.impl.okhttpimpl.NetCallbackAdapter;
import com.privetix.framework.throttle.LongPair;

import org.apache.http.Header;

public abstract class BinaryCallback extends NetCallbackAdapter {

    private LongPair progressThrottle = new LongPair(500L);

    private long contentLength = 0L;

    @Override
    public void onContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    @Override
    public void onSuccess(byte[] binaryData) {
        // The byte-only callback has no status or headers, so the wider hook receives -1 and null
        // for them.
        onSuccess(-1, null, binaryData);
    }

    public void onSuccess(int statusCode, Header[] headers,
                          byte[] binaryData) {
    }

    @Override
    public void onError(int statusCode, String error) {
        // A null error gives a null body. Otherwise the message text is encoded with the platform
        // default charset. Neither case passes headers or a throwable.
        if (error == null) {
            onFailure(statusCode, null, null, null);
        } else {
            onFailure(statusCode, null, error.getBytes(), null);
        }
    }

    public void onFailure(int statusCode, Header[] headers,
                          byte[] binaryData, Throwable error) {
    }

    @Override
    public void onProgress(long downloaded, long contentLength) {
        super.onProgress(downloaded, contentLength);
        onProgressUpdate(downloaded, contentLength);
    }

    protected void onProgressUpdate(long downloaded, long contentLength) {

    }

}
