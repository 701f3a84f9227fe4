package com.android.sys.component;

import android.content.Context;

/**
 * A SysFragmentActivity that keeps itself in {@link #context}.
 */
public abstract class SysActivity extends SysFragmentActivity {

    protected final Context context = this;
}
