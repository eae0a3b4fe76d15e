package com.brivelin.laimaemployee.nohttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A request whose answer is a JSON object, parsed with fastjson. When the system property
 * "server" is set (e.g. http://127.0.0.1:8080), the scheme, host and port of the given URL are
 * replaced by it and the path and query are kept; otherwise the URL is used as written.
 */
public class FastJsonRequest extends Request<JSONObject> {

    public FastJsonRequest(String url, RequestMethod method) {
        super(onServer(url), method);
    }

    public static String onServer(String url) {
        String server = System.getProperty("server");
        if (server == null || server.isEmpty()) return url;
        try {
            if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
            return server + new URL(url).getFile();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        String charset = "UTF-8";
        String contentType = responseHeaders.getValue("Content-Type");
        if (contentType != null && contentType.toLowerCase().contains("charset=")) {
            charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
        }
        JSONObject result = JSON.parseObject(new String(responseBody, charset), Feature.OrderedField);
        if (result == null) throw new JSONException("The server sent no JSON object.");
        return result;
    }
}
