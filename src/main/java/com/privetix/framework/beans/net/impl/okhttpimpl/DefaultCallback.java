/*
 * Marker subclass: OkHttpRequester hands its instances the unread response stream through
 * onStream.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl;

public abstract class DefaultCallback extends NetCallbackAdapter {
}
