package com.android.sys.component.hintview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * The pull-to-refresh header: ultra-ptr's classic arrow, text and spinner.
 */
public class RefreshHeaderView extends PtrClassicDefaultHeader {
    public RefreshHeaderView(Context context) {
        super(context);
    }
}
