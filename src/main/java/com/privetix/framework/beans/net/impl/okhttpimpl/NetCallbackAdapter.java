/*
 * Gives the streaming, lifecycle and progress events of ResponseCallback empty defaults and makes
 * collectsBody return true, leaving onSuccess and onError to subclasses. Upload progress is turned
 * into a whole percent for onPercent.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl;

import com.privetix.framework.beans.net.ResponseCallback;

import java.io.InputStream;

public abstract class NetCallbackAdapter implements ResponseCallback {

    @Override
    public void onStream(InputStream stream, String contentType) {

    }

    @Override
    public void onContentLength(long length) {

    }

    @Override
    public void onData(long offset, byte[] data, int size, long length) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public boolean collectsBody() {
        return true;
    }

    @Override
    public void onProgress(long progress, long max) {
        // Integer division truncates, so 1536 of 4096 gives 37.
        onPercent((int) (progress * 100 / max));
    }

    protected void onPercent(int percent) {

    }
}
