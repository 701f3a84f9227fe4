/*
 * Process-wide static token and client ids, null until something assigns them.
 */
package com.android.sys.component;

import java.io.Serializable;

public class SysSession implements Serializable {

    public static String tokenId = null;

    public static String clientId = null;
}
