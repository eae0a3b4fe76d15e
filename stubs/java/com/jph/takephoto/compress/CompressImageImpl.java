// Stand-in for TakePhoto 2.0.x's CompressImageImpl: on a worker thread, decodes the picture with a
// sample size that brings its longer side within maxPixel, re-encodes it as JPEG at falling quality
// until it fits maxSize bytes, and writes that copy into the app's cache directory; the picked file
// stays as it was. A picture already within both limits is handed back as it is. The listener is
// called on the main thread with the path of the copy (or of the picture handed back).
package com.jph.takephoto.compress;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageImpl implements CompressImage {

    private final CompressConfig mConfig;

    public CompressImageImpl(CompressConfig config) {
        mConfig = config;
    }

    @Override
    public void compress(final String imagePath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                String path = imagePath;
                try {
                    path = compressToCache(imagePath);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String msg = error;
                final String result = path;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            listener.onCompressSuccess(result);
                        } else {
                            listener.onCompressFailed(imagePath, msg);
                        }
                    }
                });
            }
        }).start();
    }

    private String compressToCache(String path) throws IOException {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= mConfig.getMaxPixel() && file.length() <= mConfig.getMaxSize()) {
            return path;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > mConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > mConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File copy = File.createTempFile("compress", ".jpg", ActivityThread.currentApplication().getCacheDir());
        FileOutputStream fileOut = new FileOutputStream(copy);
        try {
            out.writeTo(fileOut);
        } finally {
            fileOut.close();
        }
        return copy.getPath();
    }
}
