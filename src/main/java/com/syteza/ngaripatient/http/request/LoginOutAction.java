/*
 * Logs the user out with a GET to Config.logoutUrl that carries only JSON and charset headers and
 * no parameters. On success the local session is cleared through AppUtil.clearSession before the
 * success listener gets the raw reply. On failure the error is only logged and forwarded to the
 * fail listener, and the session is left as it was.
 */
package com.syteza.ngaripatient.http.request;

import com.android.sys.action.BaseAction;
import com.android.sys.utils.AppUtil;
import com.android.sys.utils.Logger;
import com.syteza.ngaripatient.Config;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LoginOutAction extends BaseAction {

	public LoginOutAction() {
	}

	public void doAction() {
		RequestParams params = new RequestParams();
		HttpUtils utils = new HttpUtils();
		params.addHeader("Content-Type", "application/json");
		params.addHeader("charset", "UTF-8");
		utils.send(HttpRequest.HttpMethod.GET, Config.logoutUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Logger.info("conn...");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.info("Receive response:" + responseInfo);
						// Clearing comes before the listener call, so the listener already sees a
						// logged-out session.
						AppUtil.clearSession();
						if (mOnSuccessListener != null) {
							mOnSuccessListener.onSuccess(responseInfo.result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logger.debug("onFailure:" + error.getExceptionCode()
								+ " msg :"+msg);
						if (mOnFailListener != null) {
							mOnFailListener.onFail(error.getExceptionCode(),
									msg);
						}
					}
				});
	}

}
