package com.android.sys.component.click;

/**
 * {@link com.android.sys.component.listener.NoDoubleClickListener} under the name some screens use.
 */
public abstract class NoDoubleClickListener extends com.android.sys.component.listener.NoDoubleClickListener {
}
