/*
 * Contract for an HTTP client. Its request and post calls, each with or without RequestParams,
 * report through a ResponseCallback and return a RequestHandle. Cookies are read and replaced as
 * okhttp Cookie lists.
 */
package com.privetix.framework.beans.net;

import java.util.List;

public interface HttpClient {
    public RequestHandle request(String url, RequestParams params, ResponseCallback binaryCallback);

    public RequestHandle request(String url, ResponseCallback binaryCallback);

    public List<okhttp3.Cookie> getCookies();

    public void setCookies(List<okhttp3.Cookie> cookies);

    public RequestHandle post(String url, RequestParams params, ResponseCallback binaryCallback);

    public RequestHandle post(String url, ResponseCallback binaryCallback);

    public void cancelAll();
}
