// Stand-in for NoHttp's NoHttp entry class: makes request and download queues and download
// requests, and opens the HTTP connections (java.net.HttpURLConnection) for both. Cookies the
// servers set are kept in one java.net.CookieManager for the life of the process and sent back
// with every later request.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NoHttp {

    private static final CookieManager COOKIE_MANAGER = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    public static CookieManager getCookieManager() {
        return COOKIE_MANAGER;
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    /** Opens a connection with the stored cookies attached; not yet connected. */
    public static HttpURLConnection openConnection(String url, RequestMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        Map<String, List<String>> cookies = COOKIE_MANAGER.get(toUri(url), Collections.<String, List<String>>emptyMap());
        for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
            if (entry.getValue().isEmpty()) continue;
            StringBuilder value = new StringBuilder();
            for (String cookie : entry.getValue()) {
                if (value.length() > 0) value.append("; ");
                value.append(cookie);
            }
            connection.setRequestProperty(entry.getKey(), value.toString());
        }
        return connection;
    }

    /** Stores the cookies of a connection's response; call after the response code was read. */
    public static void saveCookies(HttpURLConnection connection) throws IOException {
        COOKIE_MANAGER.put(toUri(connection.getURL().toString()), connection.getHeaderFields());
    }

    private static URI toUri(String url) throws IOException {
        try {
            return new URL(url).toURI();
        } catch (Exception e) {
            throw new IOException("Bad url: " + url, e);
        }
    }
}
