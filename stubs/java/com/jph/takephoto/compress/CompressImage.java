// Stand-in for TakePhoto 2.0.x's CompressImage: compresses one picture file and reports the result.
package com.jph.takephoto.compress;

public interface CompressImage {
    void compress(String imagePath, CompressListener listener);

    interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }
}
