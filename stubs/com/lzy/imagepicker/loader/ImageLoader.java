package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stand-in for ImagePicker's loader interface (com.lzy.widget:imagepicker is not served on Maven
 * Central): the app's own loader (GlideImageLoader) draws the pictures of the picker's screens.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
