/*
 * Sits as an invisible step between a screen and the photo picker. onResume opens
 * PhotoMultiSelectActivity tagged with this class's name. The EventBus handler takes that picker's
 * PhotoEvent, crops the photo when asked, and reposts it under the caller's className. The picking
 * flag links the two steps, because the picker's return causes a second resume that closes this
 * screen. Registering in onCreate and unregistering in onDestroy limit event delivery to this
 * screen's lifetime.
 */
package com.android.sys.component.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.android.sys.component.StorageConfig;
import com.android.sys.component.SysActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Gets one photo for a screen through PhotoMultiSelectActivity (type 1 camera, 2 albums); with
 * crop it is cut to its centre square. Posts a PhotoEvent with the caller's className, the path,
 * upload and method, and closes, also when nothing was picked.
 */
public class PhotoActivity extends SysActivity {
    private int type;
    private String className;
    private boolean crop;
    private boolean upload;
    private String method;
    /** Set once the picker is open; the next resume means it has closed. */
    private boolean picking;

    public static void start(Activity activity, int type, String className, boolean crop, String method) {
        start(activity, type, className, crop, false, method);
    }

    public static void start(Activity activity, int type, String className, boolean crop, boolean upload, String method) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("className", className);
        intent.putExtra("crop", crop);
        intent.putExtra("upload", upload);
        intent.putExtra("method", method);
        activity.startActivity(intent);
    }

    @Override
    public void resloveIntent(Intent intent) {
        // A missing type falls back to 1, the camera.
        type = intent.getIntExtra("type", 1);
        className = intent.getStringExtra("className");
        crop = intent.getBooleanExtra("crop", false);
        upload = intent.getBooleanExtra("upload", false);
        method = intent.getStringExtra("method");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (picking) {
            // Finishing here also covers a cancelled pick, when no event arrives to close the
            // screen.
            finish();
        } else {
            picking = true;
            // The picker reports back under this class's name, which the handler below matches on.
            PhotoMultiSelectActivity.startPhotoCapture(this, type, PhotoActivity.class.getName(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoEvent event) {
        // Only events addressed to this class are taken. The reposted event carries the caller's
        // className, so this handler skips its own post. An empty list means nothing was picked.
        if (!PhotoActivity.class.getName().equals(event.getClassName()) || event.getMultiList().isEmpty()) {
            return;
        }
        // Only the first path is used, even if the list holds more.
        String path = event.getMultiList().get(0);
        // The crop runs here in the handler, before the event is posted.
        EventBus.getDefault().post(new PhotoEvent(className, crop ? cropToSquare(path) : path, upload, method));
        finish();
    }

    /** Writes the centre square of the photo to a new file; on failure the photo stays whole. */
    private static String cropToSquare(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        // The side of the square is the shorter edge, and the square is centred: a 4000x3000 photo
        // gives size 3000 and offsets (500, 0).
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // The millisecond time keeps file names apart from one crop to the next. If the photo
        // folder is missing, opening the stream throws FileNotFoundException, an IOException, and
        // the uncropped path is returned.
        File file = new File(StorageConfig.storageDir + "/photo", "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 90.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }

    @Override
    public Object getInstanceParam(Object param) {
        return null;
    }

    @Override
    public void handle(View view, Object obj) {
    }
}
