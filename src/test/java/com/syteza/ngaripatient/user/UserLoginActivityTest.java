/*
 * Tests password login on UserLoginActivity against accounts registered on the stub server with
 * secret1. Setup registers a fresh phone and types it in, and each test then enters a password and
 * presses login. A correct password must open Home, set the session token and current patient, and
 * save the password. A wrong one must show a toast and clear the field. The last case starts with
 * a stale saved password and auto-login turned on, and checks that typing the correct password
 * still logs in and overwrites the saved value.
 */
package com.syteza.ngaripatient.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private String phone;
    private UserLoginActivity activity;

    @Before
    public void setUp() {
        // A new phone for each test, so the tests share no account state on the server.
        phone = Accounts.register("secret1");
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(phone);
    }

    private void login(String pwd) {
        ((EditText) activity.findViewById(R.id.pwd)).setText(pwd);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void passwordLoginOpensHomeAndSavesAccount() {
        login("secret1");
        // Login is asynchronous, and the screen finishes only after the server has answered.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppSession.tokenId);
        assertEquals(phone, AppSession.mCurrentPatient.getMobile());
        assertEquals("secret1", UserInfoUtil.loadUserInfo().pwd);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login("wrong12");
        // The shown text is compared with the string resource, so a change to that resource
        // changes what this test expects.
        String expected = activity.getString(R.string.register_pwd_format_error);
        TestSupport.waitFor(() -> expected.equals(Accounts.toast()));
        // After the refusal the password field must be empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.pwd)).getText().toString());
    }

    @Test
    public void typedPasswordReplacesAStaleSavedOne() {
        UserInfoUtil.saveUserInfo(phone, "old123"); // changed on another device
        // activity is replaced with a screen built with needAutoLogin, so login() below types into
        // this new screen.
        activity = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent().putExtra("needAutoLogin", true)).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the saved account logs in by itself
        EditText pwd = activity.findViewById(R.id.pwd);
        TestSupport.waitFor(() -> pwd.length() == 0); // refused
        login("secret1");
        TestSupport.waitFor(() -> activity.isFinishing());
        // The typed password must replace old123 in the device's saved account.
        assertEquals("secret1", UserInfoUtil.loadUserInfo().pwd);
    }
}
