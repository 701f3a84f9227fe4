package com.syteza.ngaripatient.publicmodule;

import com.android.sys.component.SysFragmentActivity;

/**
 * The card-choice screen that may sit under YibaoTypeActivity; a picked type closes it too.
 */
public class YibaoCardSelectActivity extends SysFragmentActivity {
}
