package com.android.sys.component.dialog;

/**
 * A dialog button's action.
 */
public interface DialogCallback {
    void onClick();
}
