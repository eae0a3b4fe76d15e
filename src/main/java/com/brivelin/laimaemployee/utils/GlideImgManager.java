/*
 * Static shortcuts that pass a URL string or a local File to Glide. Glide loads it off the main
 * thread into the given ImageView and binds the load to the context's lifecycle.
 */
package com.brivelin.laimaemployee.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImgManager {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }
}
