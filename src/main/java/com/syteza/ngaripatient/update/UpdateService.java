/*
 * Bound service that downloads an update APK, shows progress in a notification, and opens the
 * system installer once the file checks out. onBind stores the URL, target path and MD5 from the
 * intent and returns UpdateBinder. startDownload then either installs a file already on disk or
 * downloads with HttpUtils, whose DownloadCallback drives the notification. A file is installed
 * only if its MD5 matches and it has this app's package name and signatures; a downloaded file
 * that fails these checks is deleted and a toast is shown.
 */
package com.syteza.ngaripatient.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.sys.utils.StackTraceUtils;
import com.android.sys.utils.StringUtils;
import com.android.sys.component.toast.ToastUtil;
import com.syteza.ngaripatient.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

public class UpdateService extends Service {

    /**
     * The field initializer runs with the service itself as the context.
     */
    private Context context = this;
    private NotificationManager notificationManager;
    private Notification notification;

    private UpdateBinder binder;

    private String apkUrl;
    private String versionUrl;
    private String targetFile;
    private String md5;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new UpdateBinder();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            // Android normally calls onBind once per matching intent while the service is alive,
            // and the match ignores extras, so later binds may keep the values stored here.
            targetFile = intent.getStringExtra("fileTarget");
            md5 = intent.getStringExtra("md5");
            apkUrl = intent.getStringExtra("urlapk");
            // A null or empty URL becomes "", and any other URL is trimmed.
            apkUrl = StringUtils.isEmpty(apkUrl) ? "" : apkUrl.trim();
            versionUrl = intent.getStringExtra("urlver");
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 创建下载通知
    private void showNotification() {
        // 获得Notification对象
        long when = System.currentTimeMillis();
        notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("更新应用")
                .setWhen(when).build();
        // Ongoing, so the user cannot swipe the notification away during the download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // 获得RemoteView对象
        // 设置RemoteView所加载的布局文件
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_download_notification_layout);
        remoteViews.setTextViewText(R.id.name, getString(R.string.apk_download_hint));
        remoteViews.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        // The custom layout holds the progress bar and text that onLoading updates; the
        // notification id is always 0, for every notify and cancel call.
        notification.contentView = remoteViews;
    }

    // 安装包须与当前应用同包名且签名一致
    private boolean isSignedAsThisApp(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // An unreadable archive or a different package name fails at once.
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An unsigned archive fails, and Arrays.equals needs the same signatures in the same
            // order.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 安装apk的intent
    private void installApk() {
        File apkFile = new File(targetFile);
        if (apkFile.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required to start an activity from a Service context, and the read grant
            // lets the installer open the content URI.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match this app's FileProvider declaration. If the file is
            // missing, nothing is launched.
            install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }

    // Activity与Service通信的代理类
    public class UpdateBinder extends Binder {

        public void startDownload() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gives the worker thread a Looper, so any Handler created on this thread has
                    // one to attach to.
                    Looper.prepare();
                    HttpUtils httpUtils = new HttpUtils();
                    // 本地文件校验通过就不需要下载
                    if (MD5Utils.checkFileMd5Validation(targetFile, md5) && isSignedAsThisApp(targetFile)) {
                        installApk();
                    } else {
                        // 创建通知
                        showNotification();
                        // showNotification must run first, because onLoading reads
                        // notification.contentView.
                        httpUtils.download(apkUrl, targetFile, true, true, new DownloadCallback());
                    }

                }
            }).start();
        }
    }

    // 下载进度回调类
    public class DownloadCallback extends RequestCallBack<File> {

        private DownloadCallback() {
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onCancelled() {
            // On cancel, the notification is removed and the service stops.
            notificationManager.cancel(0);
            stopSelf();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // 更新通知栏上的进度
            RemoteViews remoteViews = notification.contentView;
            if (current < total) {
                // Example: 3 MB of 4 MB gives 75%. When current reaches total, or both are 0, the
                // else branch shows a full bar without dividing.
                int progress = (int) (100.0 * (current * 1.0 / total));
                // 显示进度
                remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
                remoteViews.setProgressBar(R.id.progressbar, 100, progress, false);
            } else {
                remoteViews.setProgressBar(R.id.progressbar, 100, 100, false);
                // Replaces the ongoing flag with auto-cancel, so the finished notification can be
                // dismissed.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            notificationManager.notify(0, notification);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // 取消通知栏通知
            notificationManager.cancel(0);
            // Verification runs on its own thread, and stopSelf is called afterwards whether or
            // not the installer was opened.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    if (MD5Utils.checkFileMd5Validation(targetFile, md5) && isSignedAsThisApp(targetFile)) {
                        installApk();
                    } else {
                        StackTraceUtils.deleteFile(targetFile);
                        // Toasts must be shown on the main thread, hence the post to the main
                        // Looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showResToastInContext(getApplicationContext(), R.string.download_updateapk_illegal, Toast.LENGTH_LONG);
                            }
                        });
                    }
                    stopSelf();
                }
            }).start();
        }

        @Override
        public void onFailure(HttpException error, String errMsg) {
            // 针对文件的断点续传最大的区别在于，
            // 当断点续传遇到文件（或缓存数据）已被修改错误时, 删除已下载的文件
            if (416 == error.getExceptionCode()) {
                StackTraceUtils.deleteFile(targetFile);
            }
            // 取消通知栏通知
            notificationManager.cancel(0);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showResToastInContext(getApplicationContext(), R.string.download_updateapk_failed, Toast.LENGTH_LONG);
                }
            });
            stopSelf();
        }
    }
}
