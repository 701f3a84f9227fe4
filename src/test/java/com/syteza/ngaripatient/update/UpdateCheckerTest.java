/*
 * Tests the update check run when the home screen opens, against versions offered by the
 * StubServer. The static UpdateChecker.dialog is reset before each test and read to see whether an
 * offer was shown. openHome waits for the checkVersion response in the log, and button finds
 * dialog views by their text. The download tests turn on real service binding so
 * UpdateDownloader's service runs. They expect either an install intent for a FileProvider URI or
 * a refusal toast with the file deleted.
 */
package com.syteza.ngaripatient.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.android.sys.component.StorageConfig;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private final StubServer server = TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // "135" plus the last eight digits of nanoTime, zero-padded, gives a fresh 11-digit
        // account.
        TestSupport.savedAccount("135" + String.format("%08d", System.nanoTime() % 100000000));
        // The field is static, so a dialog from an earlier test would otherwise make the null
        // checks fail.
        UpdateChecker.dialog = null;
        // the system creates and binds the service that UpdateDownloader binds
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared to keep it from leaking into other test
        // classes.
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Opens the home screen and waits until the update check has its answer. */
    private void openHome() {
        // Clears old log lines, so the wait below only matches this opening's checkVersion
        // response.
        ShadowLog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idles for 500 ms so the delayed work started on opening has begun before the log is
        // polled.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("response for method:checkVersion")));
    }

    /**
     * Looks up dialog views by their text. An empty list means no such button is shown.
     */
    private static ArrayList<View> button(String text) {
        ArrayList<View> found = new ArrayList<>();
        UpdateChecker.dialog.dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void newerVersionOffersUpdateAndNotNowIsRemembered() {
        // With flag 1 the dialog shows version "2.1.0", the text "修复已知问题" and a "以后再说" button.
        server.offerVersion("2.1.0", 1);
        openHome();
        assertTrue(UpdateChecker.dialog.dialog.isShowing());
        assertEquals(1, button("2.1.0").size());
        assertEquals(1, button("修复已知问题").size());
        button("以后再说").get(0).performClick();
        assertFalse(UpdateChecker.dialog.dialog.isShowing());
        // Cleared by hand, so the null check after the second opening shows that no new dialog was
        // made.
        UpdateChecker.dialog = null;
        openHome();
        assertNull(UpdateChecker.dialog);
    }

    @Test
    public void forcedUpdateHasNoNotNow() {
        // With flag 2 the dialog has no "以后再说" button.
        server.offerVersion("2.2.0", 2);
        openHome();
        assertTrue(UpdateChecker.dialog.dialog.isShowing());
        assertTrue(button("以后再说").isEmpty());
    }

    @Test
    public void updateDownloadsTheApkAndInstallsIt() {
        server.offerVersion("2.3.0", 0);
        // The file name is "acme_patient.apk" followed by the offered version, inside
        // StorageConfig.storageDir.
        String apk = StorageConfig.storageDir + "/acme_patient.apk2.3.0";
        // External storage is set to the storage directory's parent, so storageDir falls under it.
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageConfig.storageDir).getParentFile().toPath());
        // the stand-in's APK is an unsigned zip: declare it signed as this app
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        // The same signature array is set on the downloaded archive and on the installed package,
        // so the two compare equal.
        info.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, info);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = info.signatures;
        openHome();
        button("立即更新").get(0).performClick();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must carry a FileProvider URI for the APK under the authority built
        // from the package name plus ".fileprovider".
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(apk)), install.getData());
    }

    @Test
    public void apkWithWrongMd5IsRefused() {
        server.offerVersion("2.4.0", 0);
        String apk = StorageConfig.storageDir + "/acme_patient.apk2.4.0";
        // The downloader is built directly with these arguments instead of through the dialog,
        // then bound to its service.
        new UpdateDownloader(Config.baseUrl + "apk/2.4.0.apk", "", apk, app, "0123").bindUpdateService();
        String refused = app.getString(R.string.download_updateapk_illegal);
        // Polls until the latest toast shows the download_updateapk_illegal text.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && refused.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString()));
        // After the refusal the file is gone and no install activity has started.
        assertFalse(new File(apk).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionOffersNothing() {
        // Offers the same "2.0.1" that the settings screen shows as the app's version, so no
        // dialog must appear.
        server.offerVersion("2.0.1", 0);
        openHome();
        assertNull(UpdateChecker.dialog);
    }
}
