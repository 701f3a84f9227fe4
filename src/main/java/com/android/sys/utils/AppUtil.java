package com.android.sys.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.sys.component.SysApplication;

/**
 * Device, app and phone helpers. StackTraceUtils reaches them under its own name too.
 */
public class AppUtil {

    public static void onEvent(Context context, String eventId) {
        AnalyticsUtils.onEvent(context, eventId);
    }

    /** Drops the library's session token. */
    public static void clearSession() {
        SysApplication.logout();
    }

    /** The app's versionName, "" when it can't be read. */
    public static String getVersionName() {
        Context context = SysApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) SysApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** "true" when the active network is Wi-Fi, else "false". */
    public static String isWifi() {
        NetworkInfo info = activeNetwork();
        return String.valueOf(info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /** The type of the connected network (e.g. "WIFI", "MOBILE"), or "NONE". */
    public static String getNetworkStatus() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /** The mobile operator's name, "" without one. */
    public static String getProvider() {
        TelephonyManager tm = (TelephonyManager) SysApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** Opens the dialer with the number filled in. */
    public static void dialPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void callPhone(Context context, String phone) {
        dialPhone(context, phone);
    }

    /** An Alipay order string as the server sends it, with "&amp;" turned back into "&". */
    public static String convertString(String orderInfo) {
        return orderInfo.replace("&amp;", "&");
    }

    public static String processOrderInfo(String orderInfo) {
        return convertString(orderInfo);
    }

    public static void deleteFile(String path) {
        FileUtils.deleteFile(path);
    }

    public static boolean isWeChatInstalled(Context context) {
        return WXApiHelper.isWeChatInstalled(context);
    }

    public static boolean isWeChatAvailable(Context context) {
        return isWeChatInstalled(context);
    }
}
