/*
 * Covers the settings screen for an account registered and logged in before each test. Logging out
 * goes through a confirm dialog and a loading dialog. The test destroys the screen before the
 * server answers, then checks that the dialog closed, the login screen started, the session fields
 * are null, and the saved user keeps the name but not the password. The cache test writes a 3 MB
 * file into the cache directory, checks the shown size, clears the cache and checks both the label
 * and the file.
 */
package com.syteza.ngaripatient.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.user.Accounts;
import com.syteza.ngaripatient.user.UserInfoUtil;
import com.syteza.ngaripatient.user.UserLoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private String phone;

    @Before
    public void setUp() {
        // Each test gets a fresh account, and phone is kept so the saved user name can be compared
        // after logout.
        phone = Accounts.register("secret1");
        Accounts.login(phone, "secret1");
    }

    @Test
    public void logOutReturnsToLoginWithSessionCleared() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // This version string matches the "2.0.1" that UpdateCheckerTest offers and expects to
        // trigger no update.
        assertEquals("version 2.0.1", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        activity.findViewById(R.id.exit_account).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the button's click
        // The latest dialog after the confirm click is the loading dialog shown while logout waits
        // for the server.
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy(); // the screen closes at once, before the server answers
        // The loading dialog must be closed by the destroy, not left showing on a dead window.
        assertFalse(loading.isShowing());
        // The login screen starts only once the server has answered, so the test polls for it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppSession.tokenId);
        assertNull(AppSession.mCurrentPatient);
        // After logout the saved user keeps the phone number as name, while the password becomes
        // the empty string.
        assertEquals(phone, UserInfoUtil.loadUserInfo().name);
        assertEquals("", UserInfoUtil.loadUserInfo().pwd);
    }

    @Test
    public void cacheSizeCountsEachFileOnceAndClears() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        // 3 << 20 is 3,145,728 bytes, which the screen shows as "3M".
        Files.write(cached.toPath(), new byte[3 << 20]);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The size label is filled by posted work, so the looper is drained before reading it.
        ShadowLooper.idleMainLooper();
        TextView cache = (TextView) activity.findViewById(R.id.cache);
        assertEquals("3M", cache.getText().toString());
        activity.findViewById(R.id.layout_cleancache).performClick();
        // Advances the main looper by one second so the delayed work of the clear step has run
        // before the label reads "0M".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0M", cache.getText().toString());
        assertFalse(cached.exists());
    }
}
