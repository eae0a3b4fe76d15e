// Stand-in for TakePhoto 2.0.x's TakePhoto: the host-side lifecycle hooks a fragment forwards to it,
// and the String-based result listener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

public interface TakePhoto {
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String imagePath);

        void takeFail(String msg);

        void takeCancel();
    }
}
