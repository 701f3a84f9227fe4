/*
 * Shows a custom toast at the top center and removes it after a chosen time, skipping any message
 * identical to one still on screen. lastMessage records the shown text. A Timer cancels the toast
 * after the delay and clears that record, so the same text can be shown again. Every public entry
 * point ends in showToastInContext; the resource and string variants go through the application
 * context.
 */
package com.android.sys.component.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.component.SysApplication;
import com.android.sys.utils.StringUtils;
import com.android.syslib.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast工具类
 */
public class ToastUtil {
	/**
	 * Cleared by the Timer when the toast it belongs to is cancelled.
	 */
	private static String lastMessage = null; // 上次toast的内容
	
	/**
	 * 使用应用上下文显示Toast
	 * @param msg
	 * @param showTime
	 */
	public static void showToast(CharSequence msg, final int showTime) {
		showToastInContext(SysApplication.getInstance(), msg, showTime);
	}
	
	public static void showToastInContext(Context ctx, CharSequence msg, final int showTime) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View layout = inflater.inflate(ResourceIds.LayoutIds.toast_rootview, null);

		final Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setView(layout);

		TextView tv = (TextView) layout.findViewById(ResourceIds.ViewIds.TextViewInfo);
		// Without the text view nothing is shown and lastMessage is left untouched.
		if (tv != null) {
			// The toast is always requested as long, and the Timer below decides when it goes
			// away. Since LENGTH_SHORT is 0 and LENGTH_LONG is 1, a showTime of 1 gives 3500 ms,
			// while 1000 stays 1000 ms.
			toast.setDuration(Toast.LENGTH_LONG);
			tv.setText(msg); // 设置显示信息

			// LENGTH_LONG/LENGTH_SHORT换算为毫秒，其余值按毫秒处理
			final int delayTime = (showTime == Toast.LENGTH_LONG ? 3500
					: (showTime == Toast.LENGTH_SHORT ? 2000 : showTime));

			// For example, calling showStringToast("a") twice within 2000 ms shows it once. A null
			// msg always shows and leaves lastMessage as it was.
			if (StringUtils.isEmpty(lastMessage) || msg == null || !lastMessage.equals(msg.toString())) {
				if (msg != null) {
					lastMessage = msg.toString();
				}
				toast.show();

				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						toast.cancel();
						lastMessage = null; // 消失后清空上次消息的记录，以便后续可以再次显示   
					}
				}, delayTime);
			}
		}
	}
	
	public static void showResToastInContext(Context ctx, int id, int showTime) throws Resources.NotFoundException {
		// Resolves the text through the application's resources and shows it with the application
		// context via showToast.
		showToast(SysApplication.getInstance().getResources().getText(id), showTime);
	}
	
	public static void showResToast(int id, int showTime) throws Resources.NotFoundException {
		showToast(SysApplication.getInstance().getResources().getText(id), showTime);
	}
	
	/**
	 * 以短时长显示文本
	 * @param msg
	 */
	public static void showStringToast(final String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}
}
