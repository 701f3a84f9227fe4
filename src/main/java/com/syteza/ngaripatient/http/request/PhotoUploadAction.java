/*
 * Sends one image file with the login token header, under a long timeout. Progress in both
 * directions is only logged. On success the dialog is closed, and the success listener runs only
 * while the activity is still alive. On failure the dialog is closed, the fail listener is told
 * and a toast is shown.
 */
package com.syteza.ngaripatient.http.request;

import android.app.Activity;
import android.widget.Toast;

import com.android.sys.action.BaseAction;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.NetworkErrorHandler;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.Logger;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Uploads the file at path as a multipart POST to Config.imgUrl, with catalog, mode, doctorId
 * and the caller-named field.
 */
public class PhotoUploadAction extends BaseAction {
	/**
	 * The path.
	 */
	private String path;
	/**
	 * The field.
	 */
	private String field;
	/**
	 * The doctorid.
	 */
	private String doctorid;
	/**
	 * The moduleid.
	 */
	private int moduleid;

	/**
	 * The five-argument constructor keeps this default, and the six-argument one replaces it.
	 */
	private String catalog = "doctor-avatar";
	/**
	 * The callbacks read this at the time they run, so set it before doAction.
	 */
	private boolean showDialog = true;

	private Activity activity;

	/**
	 * Instantiates a new photo upload action.
	 * 
	 * @param activity
	 *            the activity
	 * @param path
	 *            the path
	 * @param doctorid
	 *            the doctorid
	 * @param moduleid
	 *            the moduleid
	 * @param field
	 *            the field
	 */
	public PhotoUploadAction(Activity activity, String path, String doctorid, int moduleid, String field) {
		this.path = path;
		this.doctorid = doctorid;
		this.moduleid = moduleid;
		this.activity = activity;
		this.field = field;
	}

	public PhotoUploadAction(Activity activity, String catalog, String path, String doctorid, int moduleid, String field) {
		this.path = path;
		this.doctorid = doctorid;
		this.moduleid = moduleid;
		this.activity = activity;
		this.field = field;
		this.catalog = catalog;
	}

	public void doAction() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("catalog", this.catalog);
		// The module id goes out as decimal text, so 3 is sent as "3".
		params.addBodyParameter("mode", String.valueOf(this.moduleid));
		// String.valueOf turns a null doctorid into the text "null".
		params.addBodyParameter("doctorId", String.valueOf(this.doctorid));
		// The field named by the caller is sent with an empty value, so a field of avatar is sent
		// as avatar="".
		params.addBodyParameter(this.field, "");
		// 上传的文件
		params.addBodyParameter("file", new File(path));

		// xUtils takes 240000 here as the connection timeout in milliseconds, which is four
		// minutes.
		HttpUtils utils = new HttpUtils(240000);
		params.addHeader("charset", "UTF-8");
		// Carries the current AppSession.tokenId with the upload.
		params.addHeader("X-Access-Token", AppSession.tokenId);
		utils.send(HttpRequest.HttpMethod.POST, Config.imgUrl, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				Logger.debug("conn...");
				if (showDialog) {
					LoadingDialog.showWithMessageId(activity, R.string.uploading);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// 上传进度
				if (isUploading) {
					Logger.debug("upload: " + current + "/" + total);
				} else {
					Logger.debug("reply: " + current + "/" + total);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.debug("Receive response:" + responseInfo.result);
				if (showDialog) {
					LoadingDialog.dismiss();
				}
				// The dialog is closed in every case, but the listener is skipped once the
				// activity is gone.
				if (NetworkErrorHandler.isActivityAlive(activity)) {
					if (mOnSuccessListener != null) {
						mOnSuccessListener.onSuccess(responseInfo.result);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Logger.debug("Receive fail: " + msg);
				if (showDialog) {
					LoadingDialog.dismiss();
				}
				// The fail listener runs first, and then the toast appears whether or not the
				// activity is still alive.
				if (mOnFailListener != null) {
					mOnFailListener.onFail(error.getExceptionCode(), msg);
				}
				ToastUtil.showResToastInContext(activity, R.string.photo_upload_failed, Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Turns the upload dialog on or off for this action. Call it before doAction.
	 */
	public void setWaitingDialogShow(boolean show) {
		showDialog = show;
	}
}
