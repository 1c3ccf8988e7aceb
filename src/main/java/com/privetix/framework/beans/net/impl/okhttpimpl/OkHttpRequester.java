/*
 * Sends GET and POST requests through one OkHttpClient, configured from a Builder with millisecond
 * timeouts, an optional cache and a cookie jar persisted through the Context. get() puts params
 * into the query string and post() builds a form or multipart body. Both build their headers in
 * buildHeaders and go through enqueue, which posts onStart and hands the call to okhttp. Responses
 * arrive in handleResponse, which streams the body and posts content length, data, result and
 * onFinish events through MainThreadExecutor. The returned CallHandle cancels the call, and
 * handleResponse checks for cancellation after each chunk.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl;

import android.content.Context;
import android.text.TextUtils;

import com.privetix.framework.beans.net.NetworkTask;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestMarker;
import com.privetix.framework.beans.net.ResponseCallback;
import com.privetix.framework.beans.net.ResponseMarker;
import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.ClearableCookieJar;
import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.PersistentCookieJar;
import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.cache.CookieCache;
import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.persistence.CookiePreferences;
import com.privetix.framework.throttle.MainThreadExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Cookie;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequester implements RequestMarker {
    /**
     * Sent as User-Agent on every request when non-empty; it is set only through setUserAgent and
     * is carried over by copy().
     */
    private String userAgent;
    /**
     * Timeouts are in milliseconds and come from the Builder; only connectTimeout can be changed
     * later, through setConnectTimeout.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    private okhttp3.Cache cache;
    /**
     * dispatcher, dns and listener are only stored here and passed on by copy(); the client is
     * built without them.
     */
    private NetworkTask dispatcher;
    private Dns dns;
    /**
     * URL whose cookies getCookies and setCookies read and write.
     */
    private String baseUrl;
    private OkHttpClient client;
    private Context context;
    private ResponseMarker listener;

    public OkHttpRequester() {
        this(new Builder());
    }

    private OkHttpRequester(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.cache = builder.cache;
        this.dispatcher = builder.dispatcher;
        this.dns = builder.dns;
        this.context = builder.context;
        this.listener = builder.listener;
        this.baseUrl = builder.baseUrl;

        // The jar pairs an in-memory CookieCache with CookiePreferences built from the Context, so
        // stored cookies are shared with copies. With the no-arg constructor the Context is null.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new CookieCache(), new CookiePreferences(context));
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .cache(cache)
                .cookieJar(cookieJar);

        // Hook applied before build(); it is empty, so the client has only the settings above.
        configure(client);

        this.client = client.build();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a new requester built from the same settings rather than a field-by-field clone,
        // so the copy gets its own OkHttpClient.
        return copy();
    }

    private void configure(OkHttpClient.Builder client) {

    }

    public RequestMarker copy() {
        // The copy keeps this instance's settings, context (and with it the stored cookies) and
        // user agent.
        Builder builder = new Builder().setContext(context);
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        builder.writeTimeout = writeTimeout;
        builder.cache = cache;
        builder.dispatcher = dispatcher;
        builder.dns = dns;
        builder.listener = listener;
        builder.baseUrl = baseUrl;
        OkHttpRequester copy = builder.build();
        copy.userAgent = userAgent;
        return copy;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setConnectTimeout(long connectTimeout) {
        // Rebuilds the client with newBuilder(), which keeps the other settings and the cookie
        // jar; calls created before this keep the old timeout.
        this.connectTimeout = connectTimeout;
        OkHttpClient.Builder clone = this.client.newBuilder();
        clone.connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS);
        client = clone.build();

        configure(clone);
    }

    public RequestHandle get(String url, List<RequestConfig> headers, com.privetix.framework.beans.net.RequestParams params, final ResponseCallback callback) {

        // Params are appended to the query string, as done in RequestParams.buildUrlRequest.
        okhttp3.Call call = newCall(url, headers, params);

        return enqueue(call, callback);
    }

    private okhttp3.Call newCall(String url, List<RequestConfig> headers, com.privetix.framework.beans.net.RequestParams params) {
        // Null params become an empty set, which still leaves a bare '?' or '&' at the end of the
        // URL.
        RequestParams p = toParams(params);
        Request.Builder headerBuilder = buildHeaders(headers);
        Request request = p.buildUrlRequest(url, headerBuilder);
        okhttp3.Call call = this.client.newCall(request);
        return call;
    }

    private okhttp3.Callback responseCallback(final ResponseCallback callback, final okhttp3.Call call) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A cancelled call ends silently here: neither onError nor onFinish is posted.
                if (call.isCanceled()) {
                    return;
                }
                // Transport failures use code 0, which keeps them apart from the HTTP status codes
                // passed on the unsuccessful-response path.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(0, e.getLocalizedMessage());
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // This runs on okhttp's callback thread; every event except onStream is posted
                // through MainThreadExecutor.
                handleResponse(response, callback, call);
            }
        };
    }

    /**
     * On success the events are onContentLength, an initial empty onData, one onData per chunk,
     * then onSuccess or onError, then onFinish. A cancellation noticed while reading posts
     * onCancel and returns before onFinish.
     */
    private void handleResponse(final Response response, final ResponseCallback callback, okhttp3.Call call) {
        if (response.isSuccessful()) {
            InputStream is = null;
            ByteArrayOutputStream os = null;
            // The label lets the DefaultCallback branch leave the try early while finally still
            // runs and onFinish is still posted.
            read:
            try {
                is = response.body().byteStream();

                String contentType = response.headers().get("Content-Type");
                // A DefaultCallback gets the raw stream directly on the okhttp thread and receives
                // no onContentLength, onData or onSuccess.
                if (callback instanceof DefaultCallback) {
                    callback.onStream(is, contentType);
                    // the callback now owns the stream, so it is not closed here
                    is = null;
                    break read;
                }

                long total = response.body().contentLength();
                // An unknown length (-1) or zero is reported as 4096, so the total passed on is
                // always positive; a 10000-byte body reports 10000.
                if (total <= 0) {
                    total = 4096;
                } else {
                    total = (int) total;
                }
                final long contentLength = total;
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContentLength(contentLength);
                    }
                });

                long offset = 0;

                byte[] buff = new byte[4096];
                // The first onData has offset 0 and size 0 and marks the start before any bytes
                // arrive; it passes the shared read buffer, not a copy.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onData(0, buff, 0, contentLength);
                    }
                });

                os = new ByteArrayOutputStream();

                boolean error = false;

                int count;
                // offset counts all bytes read so far; reads of 4096 and then 1000 bytes give
                // offsets 4096 and 5096 with sizes 4096 and 1000.
                while ((count = is.read(buff)) != -1) {
                    offset += count;

                    // Bytes are collected only while collectsBody() returns true. The adapter's
                    // default returns true, so by default the whole body is buffered.
                    if (callback.collectsBody()) {
                        // Running out of memory stops the loop, and the result step then posts
                        // onError instead of onSuccess.
                        try {
                            os.write(buff, 0, count);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            error = true;
                            break;
                        }
                    }

                    // Final copies are needed because the runnable runs later, after the loop has
                    // moved on.
                    final long finalOffset = offset;
                    final long finalTotal = contentLength;
                    final int finalCount = count;
                    final byte[] chunk = Arrays.copyOf(buff, count);

                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each posted runnable gets its own copy of the chunk read.
                            callback.onData(finalOffset, chunk, finalCount, finalTotal);
                        }
                    });

                    // Cancellation is noticed only between chunks; returning here skips the result
                    // and onFinish, while finally still closes both streams.
                    if (call.isCanceled()) {
                        MainThreadExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCancel();
                            }
                        });

                        return;
                    }

                }

                // collectsBody is asked once per chunk and again here; this answer decides between
                // the buffered body and onSuccess(null).
                if (callback.collectsBody()) {
                    final byte[] body = error ? null : os.toByteArray();
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (body != null) {
                                callback.onSuccess(body);
                            } else {
                                callback.onError(0, "out of memory error");
                            }
                        }
                    });
                } else {
                    // Without collection onSuccess gets null, and the data was delivered only
                    // through onData.
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    });
                }

            } catch (final IOException e) {
                // A read error in the middle of the body posts onError with code 0, and onFinish
                // still follows.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(0, e.getLocalizedMessage());
                    }
                });
            } finally {
                // is is null here when a DefaultCallback took over the stream.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // The body is closed to release the connection; onError gets the HTTP status and
            // reason phrase, for example 404 and its message.
            response.body().close();
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(response.code(), response.message());
                }
            });
        }

        // Posted after any onSuccess or onError queued above.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    public RequestHandle post(String url, List<RequestConfig> headers, com.privetix.framework.beans.net.RequestParams params, final ResponseCallback callback) {

        // callback also goes into the request body, so file uploads report onProgress through it.
        okhttp3.Call call = newPostCall(url, headers, params, callback);

        return enqueue(call, callback);
    }

    private okhttp3.Call newPostCall(String url, List<RequestConfig> headers, com.privetix.framework.beans.net.RequestParams params, ResponseCallback callback) {
        RequestParams p = toParams(params);

        Request.Builder headerBuilder = buildHeaders(headers);
        // Unlike get(), the URL is used as given and the params go into the body.
        headerBuilder.url(url);

        Request request = p.buildRequest(headerBuilder, callback);
        okhttp3.Call call = client.newCall(request);
        return call;
    }

    private RequestHandle enqueue(okhttp3.Call call, final ResponseCallback callback) {
        // The handle is returned before any response arrives; cancelling it makes onFailure return
        // silently, or stops the read loop at the next chunk.
        final CallHandle callHandle = new CallHandle(call);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        call.enqueue(responseCallback(callback, call));
        return callHandle;
    }

    private RequestParams toParams(com.privetix.framework.beans.net.RequestParams params) {
        RequestParams p = null;
        if (params != null) {
            // Only this package's RequestParams is accepted; any other implementation fails this
            // cast with ClassCastException.
            p = (RequestParams) params;
        }

        if (p == null) {
            p = new RequestParams();
        }
        return p;
    }

    private Request.Builder buildHeaders(List<RequestConfig> headers) {
        Request.Builder headerBuilder = new Request.Builder();

        // This is set first, so an enabled header-list entry named User-Agent replaces it, while a
        // disabled one adds a second value.
        if (!TextUtils.isEmpty(userAgent)) {
            headerBuilder.header("User-Agent", userAgent);
        }

        boolean hasCacheControl = false;
        if (headers != null) {

            for (RequestConfig header : headers) {
                // A RequestConfig is used as a header pair, with getUrl() as the name and
                // getMethod() as the value. isEnabled() true replaces existing values of that
                // name, and false appends.
                if (header.isEnabled()) {
                    headerBuilder.header(header.getUrl(), header.getMethod());
                } else {
                    headerBuilder.addHeader(header.getUrl(), header.getMethod());
                }

                if ("cache-control".equalsIgnoreCase(header.getUrl())) {
                    hasCacheControl = true;
                }
            }
        }
        // Without a Cache-Control header, matched case-insensitively, every request bypasses the
        // okhttp cache.
        if (!hasCacheControl) {
            headerBuilder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        }
        return headerBuilder;
    }

    public List<Cookie> getCookies() {
        // Cookies are read for baseUrl only, from the jar built in the constructor.
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        List<Cookie> cookies = client.cookieJar().loadForRequest(httpUrl);
        return cookies;
    }

    public void setCookies(List<Cookie> cookies) {
        // Null or empty lists are ignored; any other list is stored as if baseUrl had returned it.
        if (cookies != null && !cookies.isEmpty()) {
            HttpUrl httpUrl = HttpUrl.parse(baseUrl);
            client.cookieJar().saveFromResponse(httpUrl, cookies);
        }
    }

    public void clearCookies() {
        // Only a ClearableCookieJar can be cleared; any other jar is left as it is.
        if (client.cookieJar() != null && client.cookieJar() instanceof ClearableCookieJar) {
            ((ClearableCookieJar) client.cookieJar()).clear();
        }
    }

    /**
     * Collects settings for the private constructor; its fields are package-visible so copy() can
     * set them directly.
     */
    public static final class Builder {

        /**
         * Default timeouts are 10 seconds each.
         */
        long connectTimeout = 10000;
        long readTimeout = 10000;
        long writeTimeout = 10000;
        okhttp3.Cache cache;
        NetworkTask dispatcher;
        Dns dns;
        Context context;
        ResponseMarker listener;
        /**
         * Base URL used for cookie lookups when none is set.
         */
        String baseUrl = "http://portal.example";

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public OkHttpRequester build() {
            return new OkHttpRequester(this);
        }
    }
}
