// Stand-in for NoHttp's Request<T>: the url, method, parameters and cache settings of one HTTP
// request. A POST sends its parameters url-encoded, or as multipart/form-data once a Binary was
// added; a GET sends them in the query. Subclasses turn the response body into T.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Parameters keep their insertion order, and add drops a null String value but not a null Binary;
 * getCacheKey falls back to the url when no key was set; connect builds the whole POST body in
 * memory and sends it in fixed-length streaming mode, with a fresh random multipart boundary on
 * each call.
 */
public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        if (value != null) params.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, long value) {
        add(key, Long.toString(value));
    }

    public void add(String key, Binary binary) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, binary));
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public String getCacheKey() {
        return cacheKey == null ? url : cacheKey;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** Turns the body of a successful response into the result. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    /** Opens the connection and sends the request; the answer is read from the connection. */
    HttpURLConnection connect() throws IOException {
        boolean multipart = false;
        for (Map.Entry<String, Object> param : params) multipart |= param.getValue() instanceof Binary;

        if (method == RequestMethod.GET) {
            String query = urlEncoded();
            String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            return NoHttp.openConnection(target, method);
        }

        byte[] body;
        String contentType;
        if (multipart) {
            String boundary = "----NoHttpFormBoundary" + UUID.randomUUID().toString().replace("-", "");
            contentType = "multipart/form-data; boundary=" + boundary;
            body = multipartBody(boundary);
        } else {
            contentType = "application/x-www-form-urlencoded; charset=utf-8";
            body = urlEncoded().getBytes("UTF-8");
        }
        HttpURLConnection connection = NoHttp.openConnection(url, method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return connection;
    }

    private String urlEncoded() throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> param : params) {
            if (builder.length() > 0) builder.append('&');
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode((String) param.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> param : params) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
            if (param.getValue() instanceof Binary) {
                Binary binary = (Binary) param.getValue();
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n")
                        .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                binary.writeTo(out);
            } else {
                head.append("\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").append((String) param.getValue());
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
