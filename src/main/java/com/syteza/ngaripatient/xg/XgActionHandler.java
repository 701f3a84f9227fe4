/*
 * Handles the custom content of a clicked push notification. Any non-empty content opens the home
 * screen on page index 1. Before starting the activity, it lowers the persisted notification count
 * by one and never below zero, updates the static copy in MessageReceiver, and posts an event so
 * the home screen can update its icon.
 */
package com.syteza.ngaripatient.xg;

import android.content.Context;
import android.content.Intent;

import com.android.sys.utils.Logger;
import com.android.sys.utils.PreferenceUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;

public class XgActionHandler {

    /**
     * Handles the custom content of a clicked push notification by opening the home page.
     */
    public static void handleAction(Context context, String action) {
        if (StringUtils.isEmpty(action)) {
            return;
        }
        Logger.info("XG handleAction: " + action);
        // The action text is logged but not parsed, so every non-empty payload resolves to the
        // home target.
        resolveOpenAction(context, "HOME", "");
    }

    private static void resolveOpenAction(Context context, String targetActivity, String atyAttr) {
        if (StringUtils.isEmpty(targetActivity))
            return;
        Logger.info("XG resolveOpenAction targetActivity: " + targetActivity + " ,atyAttr：" + atyAttr);
        if (targetActivity.equals("HOME")) {
            Intent intentMain = new Intent(context, HomeActivity.class);
            intentMain.putExtra("PageIndex", 1);
            int unreadCount = PreferenceUtils.getInt(MessageReceiver.class.getName(), AppConstants.KEY_NOTIFICATION_COUNT, 0);
            // Floors the count at zero: a stored 3 becomes 2, and a stored 0 stays 0.
            unreadCount = unreadCount - 1 < 0 ? 0 : unreadCount - 1;
            MessageReceiver.unreadCount = unreadCount;
            EventBus.getDefault().post(new HomeActivity.ClearMessageIcon());
            PreferenceUtils.put(MessageReceiver.class.getName(), AppConstants.KEY_NOTIFICATION_COUNT, unreadCount);
            // NEW_TASK is required because the context comes from a broadcast receiver rather than
            // an activity. CLEAR_TOP reuses an existing home screen and closes the activities
            // above it.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intentMain);
        }
    }
}
