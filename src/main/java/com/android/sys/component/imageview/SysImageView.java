package com.android.sys.component.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The library's rectangular image view (avatars get the square placeholders in it).
 */
public class SysImageView extends ImageView {
    public SysImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
