// Stand-in for xUtils 2's BitmapDisplayConfig: how BitmapUtils loads and shows one image.
package com.lidroid.xutils.bitmap;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig implements Cloneable {
    /** Drawable resource ids, 0 for none. */
    public int loadingImage;
    public int loadFailedImage;
    /** Decode no larger than needed for this size; null decodes at full size. */
    public BitmapSize maxSize;
    /** Turn the image upright as its EXIF orientation says. */
    public boolean autoRotation;

    public BitmapDisplayConfig copy() {
        try {
            return (BitmapDisplayConfig) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
