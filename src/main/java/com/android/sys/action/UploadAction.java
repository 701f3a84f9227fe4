package com.android.sys.action;

/**
 * Upload actions report the server's reply text to a SuccessListener.
 */
public interface UploadAction {

    interface SuccessListener extends ActionCallback.OnSuccessListener {
    }
}
