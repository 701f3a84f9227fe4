package com.android.sys.action;

/**
 * The listeners of an action whose result is the reply text.
 */
public interface ActionCallback extends Action {

    interface OnSuccessListener extends Action.OnSuccessListener<String> {
    }

    interface OnFailListener extends Action.OnFailListener {
    }
}
