package com.brivelin.laimaemployee.nohttp;

import android.app.Activity;
import android.content.Context;

import com.brivelin.laimaemployee.ui.view.WaitDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Queues the app's requests (three worker threads) and downloads (one). Results reach the
 * HttpListener on the main thread: onSucceed when a body arrived and was parsed, onFailed with the
 * exception otherwise. With isLoading a WaitDialog covers the activity while the request runs.
 * The session is the cookies the server sets, kept by NoHttp for the life of the process.
 */
public class CallServer {

    private static CallServer requestInstance;
    private static DownloadQueue downloadQueue;

    private final RequestQueue requestQueue = NoHttp.newRequestQueue(3);

    private CallServer() {
    }

    public static synchronized CallServer getRequestInstance() {
        if (requestInstance == null) requestInstance = new CallServer();
        return requestInstance;
    }

    public static synchronized DownloadQueue getDownloadInstance() {
        if (downloadQueue == null) downloadQueue = NoHttp.newDownloadQueue(1);
        return downloadQueue;
    }

    /** Logging in starts a new session: the cookies of an earlier one are dropped first. */
    public <T> void addLogin(Context context, int what, Request<T> request, HttpListener<T> listener,
                             boolean canCancel, boolean isLoading) {
        NoHttp.getCookieManager().getCookieStore().removeAll();
        add(context, what, request, listener, canCancel, isLoading);
    }

    public <T> void add(Context context, int what, Request<T> request, final HttpListener<T> listener,
                        boolean canCancel, boolean isLoading) {
        final WaitDialog dialog;
        if (isLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new WaitDialog(context, "请稍候...");
            dialog.setCancelable(canCancel);
            dialog.show();
        } else {
            dialog = null;
        }
        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onSucceed(int what, Response<T> response) {
                dismiss(dialog);
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                dismiss(dialog);
                listener.onFailed(what, response);
            }
        });
    }

    private static void dismiss(WaitDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
