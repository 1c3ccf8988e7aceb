package com.privetix.framework.beans.net.impl.okhttpimpl;

import com.privetix.framework.beans.net.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.o;
import okhttp3.q;
import okhttp3.s;
import okhttp3.t;
import okhttp3.w;
import okhttp3.x;

import okio.k;

public class RequestParams implements com.privetix.framework.beans.net.RequestParams {
    protected final ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<String, Object>();

    public RequestParams() {
    }

    /**
     * Sets parameters from a map of key/value pairs; null keys and values are skipped.
     *
     * @param map map with parameters/values
     */
    public RequestParams(final Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Sets params from an Object array of alternating keys and values,
     * both of which are converted to strings.
     *
     * @param keysAndValues Object array in the form key1,value1,key2,value2,key3,value3 etc..
     */
    public RequestParams(Object[] keysAndValues) {
        int len = keysAndValues.length;
        if (len % 2 != 0)
            throw new IllegalArgumentException("Supplied arguments must be even");
        for (int i = 0; i < len; i += 2) {
            // String.valueOf turns null keys or values into the text "null", so none of these
            // pairs are dropped by addParam.
            String key = String.valueOf(keysAndValues[i]);
            String val = String.valueOf(keysAndValues[i + 1]);
            addParam(key, val);
        }
    }

    @Override
    public void addParam(String key, Object value) {
        // Null keys and values are skipped, because ConcurrentHashMap rejects nulls.
        if (null != key && null != value) {
            params.put(key, value);
        }
    }

    /**
     * Returns all parameters as key=value pairs joined with '&amp;', without encoding
     */
    public String toQueryString() {

        StringBuffer stringBuffer = new StringBuffer();

        // Pairs come out in map iteration order, which may differ from insertion order.
        for (ConcurrentHashMap.Entry<String, Object> entry : params.entrySet()) {
            if (stringBuffer.length() > 0)
                stringBuffer.append("&");
            stringBuffer.append(entry.getKey());
            stringBuffer.append("=");
            stringBuffer.append(entry.getValue());
        }
        return stringBuffer.toString();
    }

    w buildUrlRequest(String url, w.a builder) {
        String p = "?";
        // Appends the query to any existing one, e.g. "a?x=1" plus "y=2" gives "a?x=1&y=2"; empty
        // params still add a trailing "?" or "&".
        if (url.contains(p)) {
            p = "&";
        }
        builder.a(url + p + toQueryString());
        return builder.a();
    }

    /**
     * Chooses the body type: any readable File value makes it multipart, otherwise a form body.
     */
    w buildRequest(w.a builder, ResponseCallback progress) {
        List<String> names = new ArrayList<>();
        List<File> files = new ArrayList<>();
        List<Param> fields = new ArrayList<>();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // File values that do not point to an existing regular file are dropped silently
                // and are never sent as fields.
                if (file.isFile() && file.exists()) {
                    // names and files are filled together, so index i in one matches index i in
                    // the other.
                    names.add(entry.getKey());
                    files.add(file);
                }
            } else {
                Param field = new Param();
                field.key = entry.getKey();
                field.value = String.valueOf(entry.getValue());
                fields.add(field);
            }
        }

        if (files.size() > 0) {
            return buildMultipartRequest(builder, files, names, fields, progress);
        } else {
            return buildFormRequest(builder, fields);
        }
    }

    private w buildFormRequest(w.a builder, List<Param> fields) {
        o.a formBuilder = new o.a();
        for (Param field : orEmpty(fields)) {
            formBuilder.a(field.key,
                    field.value);
        }
        return builder.a(formBuilder.a()).a();
    }

    private w buildMultipartRequest(w.a builder, List<File> files, List<String> names, List<Param> fields, ResponseCallback progress) {
        fields = orEmpty(fields);
        // t.e is passed as the multipart type before any parts are added.
        t.a multipartBuilder = new t.a().a(t.e);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String fileName = file.getName();
                // Progress is reported only when a callback is given; otherwise the file is sent
                // as a plain body.
                x fileBody = progress != null ?
                        createFileBody(s.a(contentTypeOf(fileName)), file, progress)
                        : x.a(s.a(contentTypeOf(fileName)), file);
                multipartBuilder.a(q.a("Content-Disposition",
                        "form-data; name=\"" + names.get(i) + "\"; filename=\"" + fileName + "\""), fileBody);
            }
        }

        for (Param field : fields) {
            multipartBuilder.a(q.a("Content-Disposition", "form-data; name=\"" + field.key + "\""),
                    x.a(null, field.value));
        }
        return builder.a(multipartBuilder.a()).a();
    }

    private List<Param> orEmpty(List<Param> fields) {
        return fields == null ? new ArrayList<>() : fields;
    }

    private String contentTypeOf(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(fileName);

        if (contentType == null) {
            // Names the platform map does not recognise are sent as generic binary.
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    /**
     * File body that reports cumulative bytes written to the callback after each chunk of up to
     * 2048 bytes.
     */
    public static x createFileBody(final s mediaType, final File file, final ResponseCallback progress) {
        return new x() {
            @Override
            public s a() {
                return mediaType;
            }

            @Override
            public long b() {
                // Reports the file size as the length, which is also used as the progress maximum.
                return file.length();
            }

            @Override
            public void a(okio.d sink) throws IOException {
                try {
                    okio.q source = k.a(file);
                    okio.c buf = new okio.c();
                    Long temp = 0L;
                    // For a 5000-byte file, progress reports 2048, 4096 and 5000, each out of
                    // 5000.
                    for (long n; (n = source.a(buf, 2 * 1024)) != -1; ) {
                        sink.a_(buf, n);
                        temp += n;
                        progress.onProgress(temp, b());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }


    public static class Param {
        String key;
        String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
