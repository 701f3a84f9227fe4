package com.syteza.ngaripatient;

import android.content.Context;

import com.android.sys.utils.JsonParse;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * App settings. The server addresses all derive from R.string.server_base_url
 * (res/values/server.xml); init must run once, from the application, before any of them is read.
 */
public class Config {
    public static Context appContext;

    public static String baseUrl;
    public static String jsonRequestUrl;
    public static String loginUrl;
    public static String logoutUrl;
    public static String clientUrl;
    /**
     * Upload address and prefix of image file ids; DataInitService replaces it with the server's
     * imgUrl.
     */
    public static String imgUrl;
    public static String weixinBaseUrl;
    public static String portalUrl;

    public static String appStorageDir;
    public static String persistDir;
    public static String ngariDir;

    public static final ObjectMapper objectMapper = JsonParse.getInstance().getObjectMapper();
    public static final JsonFactory jsonFactory = JsonParse.getInstance().getFactory();

    public static final String projectCode = "1001049";
    /** Signing secret of the partner H5 pages; none is configured in this build. */
    public static final String projectSecret = "";
    /** App ids given by WeChat and Alipay: WeChat's is a placeholder, Alipay's is not configured in this build. */
    public static final String wechatAppId = "WECHAT_APP_ID_PLACEHOLDER";
    public static final String payAppId = "";

    /** Filled from the server's common parameters by DataInitService. */
    public static String servicePhone = "";
    public static String pacsUrl;
    public static String videoUrl;
    public static String recipeCheckUrl;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        baseUrl = appContext.getString(R.string.server_base_url);
        jsonRequestUrl = baseUrl + "*.jsonRequest";
        loginUrl = baseUrl + "logon/login";
        logoutUrl = baseUrl + "logout";
        clientUrl = baseUrl + "client";
        imgUrl = baseUrl + "upload/";
        weixinBaseUrl = baseUrl + "h5token/";
        portalUrl = baseUrl + "portal/";
        appStorageDir = appContext.getFilesDir().getPath();
        persistDir = appStorageDir;
        ngariDir = appStorageDir + "/ngari"; // apart from the cache dir, which settings also counts
    }
}
