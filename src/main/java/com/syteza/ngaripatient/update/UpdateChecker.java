/*
 * Asks the server for the latest app build and, when that build is newer, shows a version-update
 * dialog that can start the download. checkUpdate sends a version request typed by project and
 * compares the reply's version with the installed one. It then decides whether to prompt from the
 * stored strategy-plus-version string and from whether the APK file already exists. Choosing
 * update hands the URL, target path and MD5 to UpdateDownloader, which binds UpdateService, and
 * then finishes the activity. Nothing happens without a data connection or when the request fails.
 */
package com.syteza.ngaripatient.update;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.sys.component.StorageConfig;
import com.android.sys.component.dialog.VersionUpdateDialog;
import com.android.sys.utils.PreferenceHelper;
import com.android.sys.utils.StackTraceUtils;
import com.android.sys.component.toast.ToastUtil;
import com.android.syslib.BuildConfig;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.VersionControlEx_CheckVersionRequest;
import com.syteza.ngaripatient.http.response.UpdateInfoResponse;
import com.hyphenate.util.NetUtils;

import java.io.File;

public class UpdateChecker {

    /**
     * Static so the button listeners can reach it; each prompt replaces the previous dialog.
     */
    public static VersionUpdateDialog dialog;

    public static void checkUpdate(final Activity activity) {
        if (NetUtils.hasDataConnection(activity)) {
            // Program type by build: 105 for TianJin, 108 for NingDe, and 107 for TianJinErTong
            // and any other project; Health and NanNing keep 0.
            int pType = 0;
            switch (BuildConfig.PROJECTNAME){
                case TianJin:
                    pType = 105;
                    break;
                case Health:
                    break;
                case NanNing:
                    break;
                case NingDe:
                    pType = 108;
                    break;
                case TianJinErTong:
                    pType = 107;
                    break;
                default:
                    pType = 107;
                    break;
            }
            VersionControlEx_CheckVersionRequest request = new VersionControlEx_CheckVersionRequest();
            request.prgType = pType;
            // clientType and channelType are the same fixed values on every request.
            request.clientType = 3;
            request.channelType = 1;

            // 服务端接口返回的版本号信息
            RequestSender.send(request, new RequestSender.ResponseCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    UpdateInfoResponse res = (UpdateInfoResponse) response;
                    if (res != null) {
                        final String updataUrl = res.prgAddress;
                        final String md5Apk =res.md5;
                        final String serverVer =res.version;
                        final int serverIsNewer;
                        final int updateStrategy = res.updateStrategy;
                        final String updateContent=res.updateContent;
                        try {
                            // Versions are compared part by part, e.g. local "2.0.1" and server
                            // "2.0.10" give 1 < 10, so the prompt goes ahead. A version that
                            // doesn't parse, including null, ends the check quietly.
                            serverIsNewer = compareVersions(serverVer, StackTraceUtils.getVersionName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (serverIsNewer <= 0 || res.version == null) {
                            return;
                        }

                        // 获取本地保存的 更新策略+版本号
                        String version = PreferenceHelper.getString(AppConstants.prefName, AppConstants.versionKey, "");
                        boolean toMsg = false;
                        // 更新策略   0为 立即更新   1：为下次更新   2：为强制更新
                        // String.valueOf of an int is never empty, so this branch always stores
                        // the new value and turns the prompt on.
                        if (!TextUtils.isEmpty(String.valueOf(updateStrategy))) {
                            PreferenceHelper helper = new PreferenceHelper(activity, AppConstants.prefName);
                            helper.putValue(AppConstants.versionKey, String.valueOf(updateStrategy) + serverVer);
                            toMsg = true;
                        }
                        // 同一版本已按“下次更新”提示过，不再提示
                        if ("1".concat(serverVer).equals(version) && "1".concat(serverVer).equals(String.valueOf(updateStrategy).concat(serverVer))) {
                            toMsg = false;
                        }
                        // This is the same path the download writes to, with the server version
                        // appended so each version gets its own file.
                        File apk = new File(StorageConfig.storageDir + "/acme_patient.apk" + serverVer);

                        // 安装包已存在且策略为“下次更新”时仍然提示
                        if (apk.exists() && "1".concat(serverVer).equals(String.valueOf(updateStrategy).concat(serverVer))) {
                            toMsg = true;
                        }

                        // Activity 已销毁时不能弹出对话框
                        if (toMsg && !activity.isDestroyed()) {
                            dialog = new VersionUpdateDialog(activity);
                            dialog.setVersion(serverVer);
                            if(!TextUtils.isEmpty(updateContent)){
                                // Splits on the literal two characters "/n", not on a newline.
                                // Each piece gets a 1-based numbered HTML prefix, e.g. "a/nb"
                                // becomes item 1 "a" and item 2 "b".
                                String[]strings=updateContent.split("/n");
                                if(strings.length>0){
                                    for (int i = 1; i <= strings.length; i++) {
                                        strings[i-1]="<font color=\"#1CC4AD\"><i><strong>"+i+".</i></strong></font>"+strings[i-1];
                                    }
                                    dialog.setContents(strings);
                                }

                            }
                            // Not cancelable, so the dialog closes only through its buttons.
                            dialog.setCancelable(false);
                            // Only strategy 2 leaves out the "Not now" button, which makes the
                            // update mandatory.
                            if (!(TextUtils.isEmpty(String.valueOf(updateStrategy)) || "2".equals(String.valueOf(updateStrategy)))) {
                                dialog.setNegativeButton(activity.getApplicationContext().getString(R.string.UMNotNow), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.dialog != null && dialog.dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                            dialog.setPositiveButton(activity.getApplicationContext().getString(R.string.UMUpdateNow), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The version URL is empty; UpdateDownloader still appends its
                                    // timestamp query to it.
                                    UpdateDownloader downloader = new UpdateDownloader(
                                           updataUrl, "",
                                            StorageConfig.storageDir + "/acme_patient.apk" + serverVer, activity.getApplicationContext(),md5Apk);
                                    downloader.bindUpdateService();
                                    dialog.dismiss();
                                    ToastUtil.showResToastInContext(activity, R.string.apk_download_hint, Toast.LENGTH_LONG);
                                    // The activity finishes as soon as the download is handed off,
                                    // while the service carries on downloading.
                                    activity.finish();

                                }
                            });
                            dialog.show();

                        }
                    }
                }
            }, new RequestSender.ErrorCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /** Compares dotted version names part by part as numbers; a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        // Splits on literal dots. a is the server version and b the local one, so a positive
        // result means the server is newer. "1.2" and "1.2.0" compare equal, and a non-numeric
        // part throws NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
