/*
 * Starts either a camera capture or the album picker for a caller named by className, then closes
 * itself. Type 1 asks for the camera permission if needed, has the camera app write to photoFile
 * under StorageConfig.storageDir/photo, and on return posts the file's path in a PhotoEvent over
 * EventBus. Type 2 passes className and maxCount on to ImgFolderListActivity. photoFile's name is
 * kept across recreation in the saved state, so the capture result is read from the file the
 * camera was given.
 */
package com.android.sys.component.photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.android.sys.component.SysActivity;
import com.android.sys.component.StorageConfig;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.PermissionRequester;
import com.android.syslib.R.LayoutIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 调用拍照或从相册获取的中间Activity
 *
 */

public class PhotoMultiSelectActivity extends SysActivity implements View.OnClickListener {
	private int type;
	private String className;
	/**
	 * The name is stamped once per instance, to the second. Two instances created in the same
	 * second share one file name. A recreated instance takes the name back from its saved state.
	 */
	private File photoFile = new File(StorageConfig.storageDir + "/photo", createFileName());
	private int maxCount;

	public static void startPhotoCapture(Context context, int type, String inputClass, int count) {
		Intent intent = new Intent(context, PhotoMultiSelectActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("className", inputClass);
		intent.putExtra("maxCount", count);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_photo);

		// 创建存放相关图片的目录
		File photoDir = new File(StorageConfig.storageDir + "/photo");
		// The camera writes into this directory, so it is created before any capture can start.
		if (!photoDir.exists()) {
			try {
				photoDir.mkdirs();
			} catch (Exception e) {
			}
		}
		// Recreated while the camera app had the screen (the permission is held, so the capture was
		// started): the photo comes to the file named before, and the camera is not opened again.
		if (savedInstanceState == null || !com.yanzhenjie.permission.AndPermission.hasPermission(this, new String[] { Manifest.permission.CAMERA })) {
			dispatchByType();
		} else {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a recreated instance reads the camera's output from the same file, as
		// onCreate does.
		outState.putString("photoFile", photoFile.getPath());
	}

	@Override
	public void resloveIntent(Intent intent) {
		// type and maxCount default to -1 when absent. A type other than 1 or 2 makes
		// dispatchByType do nothing, which leaves this screen open.
		type = intent.getIntExtra("type", -1);
		className = intent.getStringExtra("className");
		maxCount = intent.getIntExtra("maxCount", -1);

	}

	private void dispatchByType() {
		if (type == 1) {
			// 拍照
			openCamera();
		} else if (type == 2) {
			// 从相册获取
			Intent intent = new Intent();
			intent.setClass(PhotoMultiSelectActivity.this, ImgFolderListActivity.class);
			// The caller's class name is passed on under the key inputClassName.
			intent.putExtra("inputClassName", className);
			intent.putExtra("maxCount", maxCount);
			startActivity(intent);
			finish();
		}
	}

	private void openCamera() {
		// Without the permission, a request is made first. On grant openCamera runs again and
		// takes the else branch; on refusal a toast is shown and the screen stays open.
		if (!com.yanzhenjie.permission.AndPermission.hasPermission(PhotoMultiSelectActivity.this, new String[] { Manifest.permission.CAMERA })) {
			PermissionRequester.permission(Manifest.permission.CAMERA).activity(PhotoMultiSelectActivity.this).callback(new PermissionRequester.ResultCallback() {
				@Override
				public void onResult(Boolean isGranted) {
					if (isGranted) {
						openCamera();
					} else {
						ToastUtil.showStringToast("拍照权限未获取，拍照功能无法使用");
					}
				}
			}).request();
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Above Lollipop the camera gets a content URI from FileProvider, whose authority, the
			// package name plus .fileprovider, must match a provider declared in the manifest;
			// older releases get a file URI.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", photoFile));
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			}
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// File.length gives 0 for both an empty file and a missing one, so either case means
			// no photo was written, and the screen closes with no event.
			if (photoFile.length() == 0) {
				finish();
				return;
			}
			ArrayList<String> path = new ArrayList<>();
			path.add(photoFile.getAbsolutePath());
			org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoEvent(className, path));
			finish();
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Gives IMG_ followed by the local date and the time down to the second, then .jpg.
	 */
	private String createFileName() {
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(now) + ".jpg";
	}

	@Override
	public Object getInstanceParam(Object handler) {
		return null;
	}

	@Override
	public void handle(View viewSource, Object params) {

	}
}
