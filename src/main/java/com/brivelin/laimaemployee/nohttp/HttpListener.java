package com.brivelin.laimaemployee.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Receives the result of a request queued with CallServer, on the main thread. "what" is the
 * number the request was queued with.
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
