package com.android.sys.http.listener;

import com.android.sys.action.ActionCallback;

/**
 * An action's success listener; gets the reply text.
 */
public interface OnSuccessListener extends ActionCallback.OnSuccessListener {
}
