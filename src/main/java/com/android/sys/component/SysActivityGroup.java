package com.android.sys.component;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base for screens that host child activities (tabs); reads its intent in onCreate like
 * SysFragmentActivity.
 */
public abstract class SysActivityGroup extends ActivityGroup implements ComponentHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resloveIntent(getIntent());
    }
}
