package com.android.sys.http.listener;

import com.android.sys.action.ActionCallback;

/**
 * An action's failure listener; gets the error code and message.
 */
public interface OnFailListener extends ActionCallback.OnFailListener {
}
