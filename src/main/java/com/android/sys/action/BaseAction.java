package com.android.sys.action;

/**
 * Holds the listeners; subclasses call them when their request ends. BaseAction.OnSuccessListener
 * and OnFailListener are ActionCallback's.
 */
public abstract class BaseAction implements ActionCallback {
    protected Action.OnSuccessListener<String> mOnSuccessListener;
    protected Action.OnFailListener mOnFailListener;

    public void setOnSuccessListener(Action.OnSuccessListener<String> listener) {
        mOnSuccessListener = listener;
    }

    public void setOnFailListener(Action.OnFailListener listener) {
        mOnFailListener = listener;
    }
}
