/*
 * Decodes the collected body with the platform default charset and hands the text to onString.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl;

public abstract class StringCallback extends NetCallbackAdapter {

    @Override
    public void onSuccess(byte[] bytes) {
        String str = new String(bytes);
        onString(str);
    }

    public abstract void onString(String data);
}
