// Stand-in for TakePhoto 2.0.x's TakePhotoImpl. The app never asks it to take or pick a photo, so
// it has no request of its own to keep or answer: its hooks have nothing to do.
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TakePhotoImpl implements TakePhoto {

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
