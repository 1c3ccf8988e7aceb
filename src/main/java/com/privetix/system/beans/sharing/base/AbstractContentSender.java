/*
 * Base class for senders. send copies the HTTP client's current cookies into CookieHelper under
 * the subclass's title. sendAndFinish clears them using the title, content and url, then cancels
 * every request on the client. Both injected fields must be set, for example by
 * ContentSenderInjector, before either call.
 */
package com.privetix.system.beans.sharing.base;

import android.content.Context;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.throttle.CookieHelper;
import com.privetix.system.beans.sharing.ContentSender;

import java.util.List;

import javax.inject.Inject;

import okhttp3.Cookie;

public abstract class AbstractContentSender implements ContentSender {
    /**
     * Package-private so ContentSenderInjector in the same package can assign it.
     */
    @Inject Context context;

    @Inject HttpClient netClient;

    @Override
    public void send() {
        List<Cookie> cookies = netClient.getCookies();
        CookieHelper.setCookies(context, getTitle(), cookies);
    }

    @Override
    public void sendAndFinish() {
        CookieHelper.clearCookies(context, getTitle(), getContent(), getUrl());
        netClient.cancelAll();
    }

    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getUrl();
}
