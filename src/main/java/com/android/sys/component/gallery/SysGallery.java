package com.android.sys.component.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The photo screens' horizontal pager of full-screen images.
 */
public class SysGallery extends Gallery {
    public SysGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
