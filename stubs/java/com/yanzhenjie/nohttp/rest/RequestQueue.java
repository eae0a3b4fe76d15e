// Stand-in for NoHttp's RequestQueue: runs requests on a small thread pool and hands each result
// to the main thread through a Handler on the main Looper. Requests in
// CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE keep their last good body in memory under their
// cache key and are answered from it when the network fails.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    /**
     * This cache is held only in memory and is lost when the process ends, whereas real NoHttp
     * keeps its response cache in a database that survives restarts.
     */
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private final ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-request");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = execute(request);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSucceed()) listener.onSucceed(what, response);
                        else listener.onFailed(what, response);
                    }
                });
            }
        });
    }

    /** Runs the request on the calling thread. */
    static <T> Response<T> execute(Request<T> request) {
        boolean useCache = request.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        Headers headers;
        byte[] body;
        try {
            HttpURLConnection connection = request.connect();
            try {
                int code = connection.getResponseCode();
                NoHttp.saveCookies(connection);
                headers = new Headers(connection.getHeaderFields());
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? new byte[0] : readAll(in);
                if (code >= 400)
                    throw new IOException("Server answered " + code + " " + connection.getResponseMessage());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            byte[] cached = useCache ? CACHE.get(request.getCacheKey()) : null;
            if (cached == null) return new Response<>(null, e);
            return parse(request, new Headers(Collections.<String, List<String>>emptyMap()), cached);
        }
        Response<T> response = parse(request, headers, body);
        if (useCache && response.isSucceed()) CACHE.put(request.getCacheKey(), body);
        return response;
    }

    private static <T> Response<T> parse(Request<T> request, Headers headers, byte[] body) {
        try {
            return new Response<>(request.parseResponse(headers, body), null);
        } catch (Exception e) {
            return new Response<>(null, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
