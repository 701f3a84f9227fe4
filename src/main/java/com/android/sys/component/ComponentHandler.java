/*
 * Contract for resolving an incoming Intent, handling a view with data, and producing instance
 * parameters.
 */
package com.android.sys.component;

import android.content.Intent;
import android.view.View;

public interface ComponentHandler {

    void resloveIntent(Intent intent);

    void handle(View target, Object obj);

    Object getInstanceParam(Object param);

}
