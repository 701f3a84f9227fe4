package com.syteza.ngaripatient.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.component.LoadingDialog;
import com.android.sys.component.SysActivityGroup;
import com.android.sys.component.SysApplication;
import com.android.sys.component.dialog.BaseDialog;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.PreferenceUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.chat.ChatLoginManager;
import com.syteza.ngaripatient.chat.ConversationListManager;
import com.syteza.ngaripatient.http.DicItem;
import com.syteza.ngaripatient.personal.PersonCenterActivity;
import com.syteza.ngaripatient.update2.FileUtils;
import com.syteza.ngaripatient.user.CompleteUserIdCardInfoActivity;
import com.syteza.ngaripatient.xg.MessageReceiver;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends SysActivityGroup implements RadioGroup.OnCheckedChangeListener, EMMessageListener{
    TabHost tabHost;
    private ConversationListManager chatManager;
    private TextView newMsg;
    private long exitTime = 0L;
    private TextView newInformation;
    private TextView newSettingInfo;
    public static String PAGE_INDEX_KEY = "PageIndex";
    private DicItem areaInfo = null;


    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean sessionValid = AppSession.getInstance().checkSessionValidate(this); // restores the saved patient
        if(AppSession.mCurrentPatient!=null){
            //判断账户中是否已经存在身份信息
            if(StringUtils.isEmpty(AppSession.mCurrentPatient.getIdcard())){
                //补充身份信息
                CompleteUserIdCardInfoActivity.launch(this);
            }
        }
        if (sessionValid) {
             // Copy the bundled H5 assets when the stored copy is missing or older than the bundled one
             new Thread(()-> {
                boolean isNeedUpdated = false;
                if (!TextUtils.isEmpty(FileUtils.readFirstLine(Config.appStorageDir+"/app-h5/version.json"))){
                    long originVersion = Long.parseLong(FileUtils.readFirstLine(Config.appStorageDir+"/app-h5/version.json"));
                    if (getAssetsVersion() > originVersion){
                        isNeedUpdated = true;
                    }
                }else{
                    isNeedUpdated = true;
                }
                if (isNeedUpdated){
                    this.runOnUiThread(()->{
                        LoadingDialog.show(HomeActivity.this);
                        ToastUtil.showStringToast("\u521d\u59cb\u5316\u4e2d");
                    });
                    boolean isSuccess = AssetCopier.getInstance().copyAssets(HomeActivity.this,"app-h5",Config.appStorageDir+"/app-h5");
                    this.runOnUiThread(()-> {
                        LoadingDialog.dismiss();
                        ToastUtil.showStringToast(isSuccess ? "\u521d\u59cb\u5316\u5b8c\u6210" : "\u521d\u59cb\u5316\u5931\u8d25");
                    });
                }

            }).start();
            try {
                ChatLoginManager.login(AppSession.getInstance().getLoginUserInfo(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        AppSession.setAccountLoginStatus(true);
                        HomeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                chatManager = ConversationListManager.getInstance(SysApplication.getInstance());
                                chatManager.setUnreadCountCallback(new ConversationListManager.UnreadCountCallback() {
                                    @Override
                                    public void onUnreadCountChanged(int count) {
                                        newMsg.setVisibility(count > 0 || MessageReceiver.unreadCount > 0 ? View.VISIBLE : View.GONE);
                                    }
                                });
                                chatManager.refresh();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            setContentView(R.layout.activity_home);
            initTabs();
            EventBus.getDefault().register(this);
            EMClient.getInstance().chatManager().addMessageListener(this);
            selectTabFromIntent();
        }




    }
    private long getAssetsVersion(){
        long version = -1;
        InputStream inputStream = null;
        try {
            inputStream = this.getAssets().open("app-h5/version.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            version = Long.parseLong(reader.readLine());
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageBadge();

        areaInfo = PreferenceUtils.getObject(getClass().getName(), "area_info", DicItem.class);
        if (areaInfo == null || StringUtils.isEmpty(areaInfo.text)) {
            areaInfo = AppSession.getInstance().getDefaultDicItem();
        }
        areaInfo.key = areaInfo.getKey().substring(0, 4);
        PreferenceUtils.putObject(getClass().getName(), "area_info", areaInfo);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            selectTab(intent.getIntExtra(PAGE_INDEX_KEY, 0));
        }
    }

    private void selectTab(int index) {
        switch (index) {
            case 0:
                tabHost.setCurrentTabByTag("Tab1");
                ((RadioButton) findViewById(R.id.radio_tab1)).setChecked(true);
                break;
            case 1:
                tabHost.setCurrentTabByTag("Tab2");
                ((RadioButton) findViewById(R.id.radio_tab2)).setChecked(true);
                break;
            case 2:
                tabHost.setCurrentTabByTag("Tab3");
                ((RadioButton) findViewById(R.id.radio_tab3)).setChecked(true);
                break;
            case 3:
                tabHost.setCurrentTabByTag("Tab4");
                ((RadioButton) findViewById(R.id.radio_tab4)).setChecked(true);
                break;
        }
    }

    private void selectTabFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            selectTab(intent.getIntExtra(PAGE_INDEX_KEY, 0));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_tab1:
                tabHost.setCurrentTabByTag("Tab1");
                break;
            case R.id.radio_tab2:
                tabHost.setCurrentTabByTag("Tab2");
                break;
            case R.id.radio_tab3:
                tabHost.setCurrentTabByTag("Tab3");
                break;
            case R.id.radio_tab4:
                tabHost.setCurrentTabByTag("Tab4");
                break;
            default:
                break;
        }
    }

    private void initTabs() {
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup(getLocalActivityManager());


        //Tab1
        Intent intent1 = new Intent(this, MainActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Tab1")
                .setIndicator(getString(R.string.home_indicator0),
                        getResources().getDrawable(R.drawable.home_selector))
                .setContent(intent1));
        //Tab2
        Intent intent2 = new Intent(this, MessageListActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Tab2")
                .setIndicator(getString(R.string.home_indicator1),
                        getResources().getDrawable(R.drawable.message_selector))
                .setContent(intent2));

        //Tab3
        Intent intent3 = new Intent(this, ArticleListActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Tab3")
                .setIndicator(getString(R.string.home_indicator2),
                        getResources().getDrawable(R.drawable.news_selector))
                .setContent(intent3));

        //Tab4
        Intent intent4 = new Intent(this, PersonCenterActivity.class);
        tabHost.addTab(tabHost.newTabSpec("Tab4")
                .setIndicator(getString(R.string.home_indicator3),
                        getResources().getDrawable(R.drawable.me_selector))
                .setContent(intent4));

        tabHost.setCurrentTabByTag("Tab1");
        ((RadioButton) findViewById(R.id.radio_tab1)).setChecked(true);
        ((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(this);

        newInformation = (TextView) findViewById(R.id.new_information);
        newSettingInfo = (TextView) findViewById(R.id.new_setting_info);
        newMsg = (TextView) findViewById(R.id.new_msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearMessageIcon msg) {
        refreshMessageBadge();
    }

    public void refreshMessageBadge() {
        MessageReceiver.unreadCount = PreferenceUtils.getInt(MessageReceiver.class.getName(), AppConstants.KEY_UNREAD_MESSAGE_COUNT, 0);
        if (MessageReceiver.unreadCount > 0) {
            newMsg.setVisibility(View.VISIBLE);
        } else {
            newMsg.setVisibility(View.GONE);
        }
        if (chatManager != null) {
            chatManager.refresh();
        }

    }

    BaseDialog dialog;

    @Override
    public void handle(View button, Object option) {


    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

        }else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showToastInContext(this, getString(R.string.try_again_to_exit_process), Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                PatientApplication.exitApp();
            }

        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public Object getInstanceParam(Object param) {
        return null;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
       ConversationListManager.getInstance(SysApplication.getInstance()).scheduleRefresh() ;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    public static class ClearMessageIcon implements Serializable {

    }
}
