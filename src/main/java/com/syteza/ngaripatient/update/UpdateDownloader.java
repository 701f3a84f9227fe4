/*
 * Packs the update's APK URL, version URL, target path and MD5 into an intent and binds
 * UpdateService; once the bind connects, it tells the service to start downloading. The version
 * URL gets a query holding the current local time as 14 digits, from year down to second.
 */
package com.syteza.ngaripatient.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateDownloader {

    private Context context;
    private final String versionConfigName = "ver.cfg";
    private String reservedB = "";
    private String reservedC = "";
    private String reservedD = "";

    private String apkUrl = "";
    private String versionUrl = "";
    private String targetFile = "";
    private int counterK = 0;
    private int counterL = 0;
    private String md5="";



    public UpdateDownloader(String url, String verUrl, String filename, Context context,String md5) {
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String versionQuery = "?ver=" + timestampFormat.format(new Date());
        this.apkUrl = url;
        this.versionUrl = verUrl + versionQuery;
        this.context = context;
        this.targetFile = filename;
        this.md5=md5;
    }

    /**
     * The cast to UpdateBinder works only while UpdateService runs in the same process and hands
     * back its local Binder object.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((UpdateService.UpdateBinder)service).startDownload();
        }
    };

    public void bindUpdateService() {
        Intent intent = new Intent(context, UpdateService.class);
        // These extra keys must match the ones UpdateService.onBind reads.
        intent.putExtra("urlapk", apkUrl);
        intent.putExtra("urlver", versionUrl);
        intent.putExtra("fileTarget", targetFile);
        intent.putExtra("md5",md5);
        // BIND_AUTO_CREATE creates the service if it is not running; the download starts in
        // onServiceConnected, not here.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

}
