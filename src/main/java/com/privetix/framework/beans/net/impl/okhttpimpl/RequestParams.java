/*
 * Holds request parameters in a concurrent map and turns them into okhttp requests. For GET it
 * appends an unencoded query string to the URL. For POST it builds a form body, or a multipart
 * body when any value is an existing file. Multipart file parts can report upload progress to a
 * ResponseCallback through createFileBody.
 */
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

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Okio;

public class RequestParams implements com.privetix.framework.beans.net.RequestParams {
    /**
     * Iteration order is unspecified, so parameter order in query strings and bodies can differ
     * from insertion order. The map rejects null keys and values, which is why addParam checks for
     * them.
     */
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
        // An odd length throws. String.valueOf turns null into the text "null", so unlike in the
        // map constructor nulls are kept: {"a", 1, "b", null} stores a=1 and b=null.
        int len = keysAndValues.length;
        if (len % 2 != 0)
            throw new IllegalArgumentException("Supplied arguments must be even");
        for (int i = 0; i < len; i += 2) {
            String key = String.valueOf(keysAndValues[i]);
            String val = String.valueOf(keysAndValues[i + 1]);
            addParam(key, val);
        }
    }

    @Override
    public void addParam(String key, Object value) {
        // A repeated key replaces the earlier value.
        if (null != key && null != value) {
            params.put(key, value);
        }
    }

    /**
     * Returns all parameters as key=value pairs joined with '&amp;', without encoding
     */
    public String toQueryString() {

        StringBuffer stringBuffer = new StringBuffer();

        // For {a=1, b=x y} the result is a=1&b=x y in map order; an empty map gives an empty
        // string.
        for (ConcurrentHashMap.Entry<String, Object> entry : params.entrySet()) {
            if (stringBuffer.length() > 0)
                stringBuffer.append("&");
            stringBuffer.append(entry.getKey());
            stringBuffer.append("=");
            stringBuffer.append(entry.getValue());
        }
        return stringBuffer.toString();
    }

    Request buildUrlRequest(String url, Request.Builder builder) {
        // A URL that already has a query gets '&', so path?k=v with {a=1} becomes path?k=v&a=1.
        // With no params a bare '?' or '&' is left at the end.
        String p = "?";
        if (url.contains(p)) {
            p = "&";
        }
        builder.url(url + p + toQueryString());
        return builder.build();
    }

    Request buildRequest(Request.Builder builder, ResponseCallback progress) {
        List<String> names = new ArrayList<>();
        List<File> files = new ArrayList<>();
        List<Param> fields = new ArrayList<>();

        // A File value that is not an existing regular file is dropped; it becomes neither a file
        // part nor a text field.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                if (file.isFile() && file.exists()) {
                    // names and files are parallel lists; index i pairs a key with its file.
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

        // A single valid file is enough to make the whole body multipart.
        if (files.size() > 0) {
            return buildMultipartRequest(builder, files, names, fields, progress);
        } else {
            return buildFormRequest(builder, fields);
        }
    }

    private Request buildFormRequest(Request.Builder builder, List<Param> fields) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Param field : orEmpty(fields)) {
            formBuilder.add(field.key,
                    field.value);
        }
        return builder.post(formBuilder.build()).build();
    }

    private Request buildMultipartRequest(Request.Builder builder, List<File> files, List<String> names, List<Param> fields, ResponseCallback progress) {
        fields = orEmpty(fields);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String fileName = file.getName();
                // With a callback the file part reports progress while it is written; otherwise
                // okhttp's plain file body is used.
                RequestBody fileBody = progress != null ?
                        createFileBody(MediaType.parse(contentTypeOf(fileName)), file, progress)
                        : RequestBody.create(MediaType.parse(contentTypeOf(fileName)), file);
                // Each file part carries its parameter key as name and the file's own name as
                // filename.
                multipartBuilder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + names.get(i) + "\"; filename=\"" + fileName + "\""), fileBody);
            }
        }

        for (Param field : fields) {
            // Text fields come after the files and carry no Content-Type of their own.
            multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + field.key + "\""),
                    RequestBody.create(null, field.value));
        }
        return builder.post(multipartBuilder.build()).build();
    }

    private List<Param> orEmpty(List<Param> fields) {
        return fields == null ? new ArrayList<>() : fields;
    }

    private String contentTypeOf(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The JDK's file name map guesses the type from the file name, and unknown names fall back
        // to application/octet-stream.
        String contentType = fileNameMap.getContentTypeFor(fileName);

        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    /**
     * Streams the file in steps of at most 2048 bytes and, on the thread writing the request,
     * calls onProgress with the bytes written so far and the file length. A 5000-byte file ends
     * with onProgress(5000, 5000). Exceptions are printed rather than rethrown.
     */
    public static RequestBody createFileBody(final MediaType mediaType, final File file, final ResponseCallback progress) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                okio.Source source = null;
                try {
                    source = Okio.source(file);
                    okio.Buffer buf = new okio.Buffer();
                    Long temp = 0L;
                    for (long n; (n = source.read(buf, 2 * 1024)) != -1; ) {
                        sink.write(buf, n);
                        temp += n;
                        progress.onProgress(temp, contentLength());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        };

    }


    /**
     * Key/value pair for a text field; buildRequest fills it with the value converted by
     * String.valueOf.
     */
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
