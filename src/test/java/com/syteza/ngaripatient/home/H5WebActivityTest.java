/*
 * Drives H5WebActivity from the home screen of a saved account against the stub server. home
 * prepares the account, runs the data-init service and waits for the H5 pack to be copied.
 * openFirst taps the first row of a list and builds the activity that the tap starts. One test
 * opens a module page from the first tab and checks api_token. The other opens a message page from
 * the second tab and picks a camera photo for upload.
 */
package com.syteza.ngaripatient.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.sys.component.StorageConfig;
import com.android.sys.component.photo.PhotoActivity;
import com.android.sys.component.photo.PhotoFlowTest;
import com.android.sys.component.photo.PhotoMultiSelectActivity;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.service.DataInitService;
import com.syteza.ngaripatient.update2.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class})
public class H5WebActivityTest {

    /** The home screen of a saved account, once the device is registered and the H5 pack is copied from the assets. */
    private static HomeActivity home(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.savedAccount(phone);
        // Runs DataInitService directly with an explicit intent; its main-looper callbacks set the
        // client id that the next line waits on.
        Robolectric.buildIntentService(DataInitService.class, new Intent(app, DataInitService.class)).create().handleIntent();
        TestSupport.waitFor(() -> AppSession.clientId != null);
        // The home screen is set up before the pack copy ends. Waiting until the first line of
        // version.json reads 3 makes sure the local page files are in place before any page is
        // opened.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> "3".equals(FileUtils.readFirstLine(Config.appStorageDir + "/app-h5/version.json")));
        return home;
    }

    /** Taps the list's first row and opens the H5 page it starts. */
    private static ActivityController<H5WebActivity> openFirst(ViewGroup list) {
        Application app = RuntimeEnvironment.getApplication();
        // Rows arrive asynchronously, so the list is waited on before its first child is clicked.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The click starts the page through the application; peek keeps the intent queued for
        // getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // setup runs the full create-to-resume lifecycle with the intent the row started.
        return Robolectric.buildActivity(H5WebActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void moduleOpensItsPageAndApiTokenHandsTheToken() {
        HomeActivity home = home("13700005003");
        String h5 = Config.appStorageDir + "/app-h5/";
        // Tab1 is the first tab's activity inside the home LocalActivityManager, and its module
        // grid is the list that gets tapped.
        ActivityController<H5WebActivity> controller = openFirst(home.getLocalActivityManager().getActivity("Tab1").findViewById(R.id.gv_main_module));
        H5WebActivity web = controller.get();
        // The WebView is the view of the fragment in webview_fragment; its shadow records each
        // loaded URL.
        ShadowWebView page = shadowOf((WebView) web.getSupportFragmentManager().findFragmentById(R.id.webview_fragment).getView());
        TestSupport.waitFor(() -> page.getLastLoadedUrl() != null);
        assertTrue(new File(h5 + "index.html").exists());
        // A module page loads from the copied pack as a file URL, and the module query parameter
        // names the page, here appointHomePage.
        assertTrue(page.getLastLoadedUrl().startsWith("file://" + h5 + "index.html?"));
        assertTrue(page.getLastLoadedUrl().contains("&module=appointHomePage&"));

        // The token comes from the home screen's own login, so api_token is called only once it
        // exists.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(AppSession.tokenId));
        web.api_token();
        // api_token answers by loading a javascript: URL that calls RequireToken with JSON holding
        // the session token.
        TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:RequireToken("));
        assertTrue(page.getLastLoadedUrl().contains("\"token\":\"" + AppSession.tokenId + "\""));
        controller.destroy(); // a page left open would take the next test's photos
    }

    @Test
    public void messagePageGetsTheTokenAndUploadsAPickedPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the parent of StorageConfig.storageDir the external storage directory, so
        // storageDir lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageConfig.storageDir).getParentFile().toPath());
        HomeActivity home = home("13700005013");
        home.findViewById(R.id.radio_tab2).performClick();
        // Clicking the second radio button shows Tab2, the message list, and its recycler view is
        // the list that gets tapped.
        ActivityController<H5WebActivity> controller = openFirst(((MessageListActivity) home.getLocalActivityManager().getActivity("Tab2")).recyclerView);
        H5WebActivity web = controller.get();
        ShadowWebView page = shadowOf((WebView) web.getSupportFragmentManager().findFragmentById(R.id.webview_fragment).getView());
        // Unlike a module, a message opens a remote page under the server's portal path rather
        // than a file from the pack.
        assertTrue(page.getLastLoadedUrl().startsWith(Config.baseUrl + "portal/"));
        web.api_token();
        TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:RequireToken("));

        // The page asks for one image to be uploaded, and the app answers with a dialog of sources
        // that the looper idle brings up.
        web.chooseAppLocalImages("{\"count\":1,\"needUpload\":true}");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Picking the first dialog item leads into the photo flow, which is stepped screen by
        // screen with PhotoFlowTest.next.
        PhotoFlowTest.next(PhotoActivity.class);
        // Camera permission is granted before the multi-select screen is built, so that the screen
        // starts the capture read below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoMultiSelectActivity select = PhotoFlowTest.next(PhotoMultiSelectActivity.class);
        // The camera is played by the test: a 40 by 30 JPEG is written to storageDir/photo under
        // the last path segment of the capture's output URI.
        Intent capture = shadowOf(select).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(StorageConfig.storageDir + "/photo", output.getLastPathSegment()));
        // Returning RESULT_OK for the capture lets the upload run, ending with the page receiving
        // chooseAppLocalImagesCallBack.
        shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:chooseAppLocalImagesCallBack("));
        controller.destroy();
    }
}
