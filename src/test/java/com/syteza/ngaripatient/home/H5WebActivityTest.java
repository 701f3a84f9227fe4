package com.syteza.ngaripatient.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.GridView;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.service.DataInitService;
import com.syteza.ngaripatient.update2.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class})
public class H5WebActivityTest {

    @Test
    public void moduleOpensItsPageAndApiTokenHandsTheToken() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.savedAccount("13700005003");
        Robolectric.buildIntentService(DataInitService.class, new Intent(app, DataInitService.class)).create().handleIntent();
        TestSupport.waitFor(() -> AppSession.clientId != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String h5 = Config.appStorageDir + "/app-h5/";
        TestSupport.waitFor(() -> "3".equals(FileUtils.readFirstLine(h5 + "version.json"))); // copied from the assets
        GridView modules = home.getLocalActivityManager().getActivity("Tab1").findViewById(R.id.gv_main_module);
        TestSupport.waitFor(() -> modules.getChildCount() > 0);
        modules.getChildAt(0).performClick();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        H5WebActivity web = Robolectric.buildActivity(H5WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf((WebView) web.getSupportFragmentManager().findFragmentById(R.id.webview_fragment).getView());
        TestSupport.waitFor(() -> page.getLastLoadedUrl() != null);
        assertTrue(new File(h5 + "index.html").exists());
        assertTrue(page.getLastLoadedUrl().startsWith("file://" + h5 + "index.html?"));
        assertTrue(page.getLastLoadedUrl().contains("&module=appointHomePage&"));

        TestSupport.waitFor(() -> !TextUtils.isEmpty(AppSession.tokenId));
        web.api_token();
        TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:RequireToken("));
        assertTrue(page.getLastLoadedUrl().contains("\"token\":\"" + AppSession.tokenId + "\""));
    }
}
