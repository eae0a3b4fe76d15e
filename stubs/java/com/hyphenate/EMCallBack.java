// Plain stand-in for the Hyphenate chat SDK's EMCallBack (a chat service that is not rebuilt): the
// callback EMClient answers login and logout through.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
