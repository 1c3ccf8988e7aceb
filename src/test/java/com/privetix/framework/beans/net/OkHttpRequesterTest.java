/*
 * Tests OkHttpRequester against a local HttpServer on loopback, started before and stopped after
 * each test. Each request gets a callback that writes into a Recorder, and the test thread then
 * idles the Robolectric main looper until that callback has run, since the tests expect results on
 * the main thread. The server's routes send back what a request carried (query, content type,
 * body, cookie), so the assertions can check what the requester sent as well as how it delivers
 * what comes back.
 */
package com.privetix.framework.beans.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback;
import com.privetix.framework.beans.net.impl.okhttpimpl.OkHttpRequester;
import com.privetix.framework.beans.net.impl.okhttpimpl.StringCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequesterTest {

    private HttpServer server;
    private String base;
    private final RequestParamsFactory params = new RequestParamsFactory();

    @Before
    public void startServer() throws IOException {
        // Port 0 asks the system for a free port, read back below into base; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path; the body is read for every route before replying, and any
        // unknown path gets a 500 "boom".
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            switch (path) {
                case "/json":
                    // Echoes the raw query, so a GET with page=2 yields
                    // {"code":0,"data":{"query":"page=2"}}.
                    reply(exchange, 200, ("{\"code\":0,\"data\":{\"query\":\"" + query + "\"}}").getBytes(StandardCharsets.UTF_8));
                    break;
                case "/bin":
                    // (byte) 255 is never valid in UTF-8, so the bytes only arrive equal if the
                    // body is passed on without text decoding.
                    reply(exchange, 200, new byte[]{0, 1, 2, (byte) 255});
                    break;
                case "/echo":
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    // Replies with the request's Content-Type, a newline, then the body as UTF-8,
                    // so a test can check both the encoding chosen and the fields sent.
                    reply(exchange, 200, (type + "\n" + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/login":
                    // Max-Age of an hour makes the cookie last beyond this exchange, so later
                    // requesters can send it back.
                    exchange.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/; Max-Age=3600");
                    reply(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
                    break;
                case "/whoami":
                    // String.valueOf turns a missing Cookie header into the text "null", which the
                    // cookie test expects after clearing.
                    reply(exchange, 200, String.valueOf(cookie).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/slow":
                    try {
                        // Delays the reply 1.5 s so the test can cancel the call while it is still
                        // in flight.
                        Thread.sleep(1500);
                    } catch (InterruptedException ignored) {
                    }
                    reply(exchange, 200, "late".getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    reply(exchange, 500, "boom".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for running exchanges, such as a /slow
        // one, to finish.
        server.stop(0);
    }

    @Test
    public void getDeliversJsonStringAndBinaryOnTheMainThread() {
        OkHttpRequester requester = newRequester();
        Recorder json = new Recorder();
        // params.create("page", 2) becomes the query page=2 on a GET, as the /json echo shows.
        requester.get(base + "/json", null, params.create("page", 2), new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                json.done(code + " " + data.optJSONObject("data").optString("query"));
            }

            @Override
            public void onError(int statusCode, String error) {
                json.done("error " + statusCode);
            }
        });
        // The 0 is the body's "code" field, not the HTTP status of 200: the JSON callback reports
        // the body's code.
        assertEquals("0 page=2", json.await());

        Recorder binary = new Recorder();
        AtomicReference<byte[]> bytes = new AtomicReference<>();
        // The binary callback gets the raw body and the response headers; only the bytes are
        // checked.
        requester.get(base + "/bin", null, null, new BinaryCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                bytes.set(binaryData);
                binary.done("binary");
            }
        });
        assertEquals("binary", binary.await());
        assertArrayEquals(new byte[]{0, 1, 2, (byte) 255}, bytes.get());
        // Each Recorder has only one done call here, so each flag tells where its single callback
        // ran.
        assertTrue(json.onMainThread && binary.onMainThread);
    }

    @Test
    public void postSendsAFormOrAMultipartBodyWithTheFile() throws IOException {
        OkHttpRequester requester = newRequester();
        Recorder form = new Recorder();
        // A map of strings only goes out as a URL-encoded form; 小明 appears as its UTF-8 percent
        // escapes.
        requester.post(base + "/echo", null, params.create("name", "小明"), strings(form));
        String formEcho = form.await();
        assertTrue(formEcho, formEcho.startsWith("application/x-www-form-urlencoded"));
        assertTrue(formEcho, formEcho.contains("name=%E5%B0%8F%E6%98%8E"));

        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
        }
        Recorder multipart = new Recorder();
        Map<String, Object> fields = new HashMap<>();
        fields.put("uid", "7");
        fields.put("avatar", avatar);
        // A File value among the fields makes the body multipart, with the file as a part named by
        // its key and carrying its file name.
        requester.post(base + "/echo", null, params.create(fields), strings(multipart));
        String echo = multipart.await();
        assertTrue(echo, echo.startsWith("multipart/form-data"));
        assertTrue(echo, echo.contains("name=\"avatar\"; filename=\"" + avatar.getName() + "\""));
        assertTrue(echo, echo.contains("PNGDATA"));
        assertTrue(echo, echo.contains("name=\"uid\""));
    }

    @Test
    public void aFailingStatusReachesOnErrorAndACancelledCallReportsNothing() throws InterruptedException {
        OkHttpRequester requester = newRequester();
        Recorder failing = new Recorder();
        // An unknown path makes the server answer 500, which the requester reports through onError
        // with that status.
        requester.get(base + "/missing", null, null, strings(failing));
        assertEquals("error 500", failing.await());

        Recorder cancelled = new Recorder();
        RequestHandle handle = requester.get(base + "/slow", null, null, strings(cancelled));
        // Cancelled right away, while the server is still sleeping on /slow.
        handle.cancel();
        assertTrue(handle.isPaused());
        // Keeps the main looper running for 2.5 s, past the server's 1.5 s delay, so a late
        // callback would have had time to post and run.
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The result is read directly, not through await, which would fail after 10 s without a
        // result.
        assertNull(cancelled.result.get());
    }

    @Test
    public void cookiesAreKeptForANewRequesterAndCleared() {
        Recorder login = new Recorder();
        // The first requester is dropped after login; the cookie must survive in storage that a
        // new requester reads.
        newRequester().get(base + "/login", null, null, strings(login));
        assertEquals("ok", login.await());

        OkHttpRequester second = newRequester();
        Recorder who = new Recorder();
        second.get(base + "/whoami", null, null, strings(who));
        assertEquals("sid=abc123", who.await());

        // Clearing through one requester must also empty what a fresh requester sends, so the
        // stored cookies are shared, not kept per instance.
        second.clearCookies();
        Recorder after = new Recorder();
        newRequester().get(base + "/whoami", null, null, strings(after));
        assertEquals("null", after.await());
    }

    /**
     * Each call builds a new requester on the Robolectric application; the cookie test relies on
     * that to check persistence across instances.
     */
    private OkHttpRequester newRequester() {
        Context context = RuntimeEnvironment.getApplication();
        return new OkHttpRequester.Builder().setContext(context).build();
    }

    /**
     * Adapts a Recorder to StringCallback: a body is recorded as is, an error as "error " plus the
     * status, for example "error 500".
     */
    private static StringCallback strings(Recorder recorder) {
        return new StringCallback() {
            @Override
            public void onString(String data) {
                recorder.done(data);
            }

            @Override
            public void onError(int statusCode, String error) {
                recorder.done("error " + statusCode);
            }
        };
    }

    /**
     * Sends the exact length first, then the body; closing the exchange ends the response.
     */
    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Drains the stream in 4 KB chunks until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Keeps the first result a callback reports, and whether it came on the main thread. */
    private static class Recorder {
        /**
         * Only the first done call sticks: compareAndSet from null ignores any later result.
         */
        final AtomicReference<String> result = new AtomicReference<>();
        /**
         * Overwritten on every done call, unlike result.
         */
        boolean onMainThread;

        void done(String value) {
            // True only when done runs on the main looper, which is the one await idles.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            result.compareAndSet(null, value);
        }

        /**
         * Polls for up to 10 s, idling the main looper each round so posted callbacks run, and
         * sleeping 10 ms so the network threads can progress; a timeout fails the test.
         */
        String await() {
            long end = System.currentTimeMillis() + 10000;
            while (result.get() == null) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no result");
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Turns an interrupt into a test failure, since await declares no checked
                    // exceptions.
                    throw new AssertionError(e);
                }
            }
            return result.get();
        }
    }
}
