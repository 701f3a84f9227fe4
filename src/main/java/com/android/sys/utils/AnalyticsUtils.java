package com.android.sys.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts named events through the analytics SDK. StatUtils and StatisticsUtils are this class
 * under other names.
 */
public class AnalyticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
