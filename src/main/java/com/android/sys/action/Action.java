package com.android.sys.action;

/**
 * A request that reports its outcome to listeners.
 */
public interface Action {

    void doAction();

    interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    interface OnFailListener {
        void onFail(int code, String msg);
    }
}
