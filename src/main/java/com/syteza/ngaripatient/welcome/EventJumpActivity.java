/*
 * Shows the URL passed in the "link" extra inside a web view fragment under a top bar, copying
 * each received page title into the bar while pageTitle is empty. Back presses and the bar's left
 * button both call exitToHome before handing navigation back to the web fragment. When the web
 * view has no history left, exitToHome first asks the session to start the home screen.
 * getInstanceParam supplies the top bar's layout and left icon.
 */
package com.syteza.ngaripatient.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.webview.SysWebViewFragment;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;

public class EventJumpActivity extends SysFragmentActivity {
    private SysWebViewFragment webFragment;

    private String link;
    private String pageTitle;

    /**
     * 启动该activity，需要时加入NEW_TASK标记
     */
    public static void start(Context context, boolean isFromControl, String link) {
        Intent intent = new Intent(context, EventJumpActivity.class);
        if (isFromControl) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("link", link);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_event_jump, R.id.topbar_fragment, -1);
        link = getIntent().getStringExtra("link");
        FragmentManager manager = getSupportFragmentManager();
        //网页
        webFragment = (SysWebViewFragment) manager.findFragmentById(R.id.webview_fragment);
        webFragment.setListener(new SysWebViewFragment.Callback() {
            @Override
            public void onTitleReceived(String title) {
                if (StringUtils.isEmpty(pageTitle)) {
                    //topbar更新标题
                    TopbarFragment fragment = (TopbarFragment) mFragmentTopBar;
                    fragment.setTitle(title);
                }
            }

            @Override
            public void onNetworkError() {

            }
        });
        // The URL is loaded after the listener is attached, so the first title callback is not
        // missed.
        webFragment.loadUrl(link);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void resloveIntent(Intent intent) {
    }

    @Override
    public void handle(View view, Object obj) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.left: {
                    // canGoBack is read in exitToHome before handleBack can change the web
                    // history; reversing the two calls would test the history after it changed.
                    exitToHome();
                    webFragment.handleBack();
                    break;
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        exitToHome();
        webFragment.handleBack();
    }

    private void exitToHome() {
        if (!webFragment.canGoBack()) {
            AppSession.getInstance().startHomeWhenPush(this);
        }
    }

    @Override
    public Object getInstanceParam(Object fragment) {
        // Only TopbarFragment receives a parameter object; every other fragment gets null.
        TopbarFragment.TopbarParam param = null;
        if (fragment.getClass() == TopbarFragment.class) {
            param = new TopbarFragment.TopbarParam();
            param.setLayoutId(R.layout.fragment_bar_top_1);
            param.setLeftId(R.drawable.left_white);
        }
        return param;
    }
}
