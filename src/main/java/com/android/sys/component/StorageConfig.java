/*
 * Static storage settings: a SampleApp directory under external storage, resolved once at class
 * load, plus four key-name strings.
 */
package com.android.sys.component;

import android.os.Environment;

public class StorageConfig {

    public static final String storageDir = Environment
            .getExternalStorageDirectory() + "/SampleApp";

    public static String historyKey = "sys_history";

    public static String clientIdKey = "sys_clientid";

    public static String keyVersionKey = "sys_key_version";

    public static String keyClientIdKey = "sys_key_clientid";

}
