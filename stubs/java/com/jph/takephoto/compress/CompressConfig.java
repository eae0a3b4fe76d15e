// Stand-in for TakePhoto 2.0.x's CompressConfig: the limits CompressImageImpl compresses to — the
// largest file size in bytes and the largest length of the longer side in pixels.
package com.jph.takephoto.compress;

public class CompressConfig {

    private int mMaxSize = 100 * 1024;
    private int mMaxPixel = 1200;

    public int getMaxSize() {
        return mMaxSize;
    }

    public int getMaxPixel() {
        return mMaxPixel;
    }

    public static class Builder {
        private final CompressConfig mConfig = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            mConfig.mMaxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            mConfig.mMaxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return mConfig;
        }
    }
}
