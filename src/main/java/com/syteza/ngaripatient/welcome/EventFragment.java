/*
 * Shows the promotional splash image stored under Config.ngariDir, with a skip label counting down
 * from three seconds, and opens the home screen when the countdown ends or the label is tapped. A
 * tap elsewhere on the image opens the saved event link in EventJumpActivity and finishes the host
 * activity. A Timer thread increments the counter once a second and posts label updates to the UI
 * thread. goHome, onClick and onDestroyView all cancel that timer. When a saved account exists,
 * the session's login action starts as soon as the view is created.
 */
package com.syteza.ngaripatient.welcome;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sys.component.SysFragment;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ImageUtils;
import com.android.sys.utils.PreferenceUtils;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.user.UserInfoUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 活动闪屏页
 */
public class EventFragment extends SysFragment {

    @Override
    protected void init(Object obj) {
        layoutId = R.layout.fragment_event;
    }

    private View rootView;
    private Timer countedTimer;
    /**
     * Written on the timer thread and read inside the posted runnable; it takes the values 1, 2
     * and 3, one per tick.
     */
    private int countSeconds = 0;
    private final int skipSeconds = 3;//停留多少秒

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        final TextView jump = (TextView) findViewById(R.id.jump);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rootview);
        Drawable drawable = ImageUtils.createRoundDrawable(0x55000000, 30.0F);//圆角背景
        jump.setBackgroundDrawable(drawable);
        // The initial label is the skip text followed by "3s", matching skipSeconds before the
        // first tick.
        jump.setText(getString(R.string.skip) + " " + String.valueOf(skipSeconds) + "s");
        if (UserInfoUtil.loadUserInfo() != null) {// auto-login needs a saved account
            AppSession.getInstance().invokeLoginAction();
        }

        String eventPicName = PreferenceUtils.getString(AppConstants.PREFS_NAME,
                AppConstants.KEY_EVENT_PIC_ID,
                "");

        // The image path is Config.ngariDir + "/event/event_pic_" followed by the id saved in
        // preferences.
        BitmapScaler.getInstance(mContext).configDefaultAutoRotation(true).display(layout, Config.ngariDir + "/event/" + "event_pic_" + eventPicName);

        countedTimer = new Timer();
        // The first tick comes after 1000 ms and the rest every 1000 ms. Tick 1 shows "2s" and
        // tick 2 shows "1s". Tick 3 shows the bare skip text and calls goHome, which cancels the
        // timer.
        countedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countSeconds++;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getString needs an attached fragment, so updates that arrive after the
                        // fragment is detached are dropped.
                        if (isAdded()) {
                            if (countSeconds == skipSeconds) {
                                jump.setText(getString(R.string.skip));
                            } else {
                                jump.setText(getString(R.string.skip) + " " + String.valueOf(skipSeconds - countSeconds) + "s");
                            }
                        }
                    }
                });
                // This runs on the timer thread, not on the UI thread.
                if (countSeconds == skipSeconds) {//间隔
                    goHome();
                }
            }
        }, 1000, 1000);
        setClickableItems(new int[]{R.id.jump, R.id.rootview});
        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump:
                countedTimer.cancel();
                goHome();
                break;
            case R.id.rootview:
                countedTimer.cancel();
                // The link is read from preferences at tap time. Passing false means no NEW_TASK
                // flag, because the call is made from the host activity.
                String eventLink = PreferenceUtils.getString(AppConstants.PREFS_NAME,
                        AppConstants.KEY_EVENT_LINK,
                        "");

                EventJumpActivity.start(mContext, false, eventLink);
                mContext.finish();
                break;
        }
    }

    /**
     * Cancelling here also ends the ticks when the timer itself calls this method. Home is only
     * started while the fragment is attached, and the host activity is not finished here.
     */
    public void goHome() {
        countedTimer.cancel();
        if (isAdded()) {
            HomeActivity.start(mContext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the remaining ticks once the view is gone, so no label update or home launch is
        // attempted after that.
        if (countedTimer != null) {
            countedTimer.cancel();
        }
    }

}
