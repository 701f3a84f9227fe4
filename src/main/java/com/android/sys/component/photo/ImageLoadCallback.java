package com.android.sys.component.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a thumbnail PhotoLoader decoded for an ImageView.
 */
public interface ImageLoadCallback {
    void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
