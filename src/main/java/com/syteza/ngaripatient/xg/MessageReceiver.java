/*
 * Receives Tencent XG push callbacks. It keeps a persisted count of shown notifications and routes
 * notification clicks to XgActionHandler. A shown notification increments the count and posts two
 * EventBus events so the home screen and message list can update. The register, unregister and tag
 * callbacks only log their result, treating errorCode 0 as success and appending any other code to
 * the log text.
 */
package com.syteza.ngaripatient.xg;

import android.content.Context;

import com.android.sys.utils.AnalyticsUtils;
import com.android.sys.utils.Logger;
import com.android.sys.utils.PreferenceUtils;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.home.MessageListActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的广播接收器，在推送到来时，将接收到内容显示并记录
 */
public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Kept in memory alongside the persisted preference value; this receiver and XgActionHandler
     * read the preference first and then update both.
     */
    public static int unreadCount = 0;

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Logger.error("onNotifactionShowedResult");
        if (context == null || xgPushShowedResult == null) {
            return;
        }
        // The count is re-read from preferences rather than trusted from the static field, which
        // starts at 0 in each new process.
        unreadCount = PreferenceUtils.getInt(MessageReceiver.class.getName(), AppConstants.KEY_NOTIFICATION_COUNT, 0);
        unreadCount++;
        PreferenceUtils.put(MessageReceiver.class.getName(), AppConstants.KEY_NOTIFICATION_COUNT, unreadCount);
        EventBus.getDefault().post(new HomeActivity.ClearMessageIcon());
        EventBus.getDefault().post(new MessageListActivity.MessageRefresh());
        Logger.debug("Receive notification: " + xgPushShowedResult.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Logger.error("onUnregisterResult");
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "onUnregisterResult";
        } else {
            text = "onUnregisterResult" + errorCode;
        }
        Logger.debug(text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {
        Logger.error("onSetTagResult");
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tag + "\"onSetTagResult";
        } else {
            text = "\"" + tag + "\"onSetTagResult" + errorCode;
        }
        Logger.debug(text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {
        Logger.error("onDeleteTagResult");
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tag + "\"onDeleteTagResult";
        } else {
            text = "\"" + tag + "\"onDeleteTagResult" + errorCode;
        }
        Logger.debug(text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        Logger.error("onNotifactionClickedResult");
        if (context == null || message == null) {
            return;
        }
        AnalyticsUtils.onEvent(context, "NRD_Notification");
        String text = "";
        // Action type 0 is a click in the notification bar, and 2 means the notification was
        // cleared. A cleared notification returns before its custom content is handled, while
        // other types still reach it.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "onClickTagResult" + message;

        } else if (message.getActionType() == 2L) {
            // 通知被清除啦。。。。
            // APP自己处理通知被清除后的相关动作
            text = "onDeleteTagResult" + message;
            return;
        }
        String customContent = message.getCustomContent();
        // Only a non-empty custom payload is passed on; handleAction rejects empty strings as
        // well.
        if (customContent != null && customContent.length() != 0) {
            XgActionHandler.handleAction(context, customContent);
        }
        Logger.debug(text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        Logger.error("onRegisterResult");
        if (context == null || xgPushRegisterResult == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = xgPushRegisterResult + "onRegisterResult";

        } else {
            text = xgPushRegisterResult + "onRegisterResult" + errorCode;
        }
        Logger.debug(text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Logger.error("onTextMessage");
        String text = "onTextMessage" + message.toString();
        String customContent = message.getCustomContent();
        Logger.debug("Receive text message: " + text);
        // The custom content is parsed as JSON only when present; a parse error is printed and the
        // callback ends.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);

                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
