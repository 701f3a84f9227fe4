/*
 * Drives the two-step registration. RegisterActivity takes the phone, code and password, and
 * AppendRegisterInfoActivity then takes a name and an ID card while a fixed GPS location is set.
 * Each test builds a fresh RegisterActivity, and the location client kept by LocationHelper is
 * cleared before and after each test. The stub server issues verification codes and keeps patient
 * records, so a test can read back what registration stored. Phones and cards come from Accounts
 * and are new within this JVM, which the duplicate-phone and duplicate-card cases rely on.
 */
package com.syteza.ngaripatient.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.other.LocationHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // appendInfo and launch use this activity both as the context and as the screen that
        // starts the second step.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** LocationHelper keeps the client of the first app it saw: each test's app gets its own. */
    @Before
    @After
    public void freshLocationClient() {
        // Reflection on the private field named client; if LocationHelper renames that field, this
        // line fails at run time.
        ReflectionHelpers.setField(LocationHelper.getInstance(), "client", null);
    }

    private void sendCode(String phone) {
        ((EditText) activity.findViewById(R.id.username)).setText(phone);
        activity.findViewById(R.id.get_validate_code).performClick();
    }

    /** The second step as the user fills it, at a place in Nanning's Xingning district. */
    private AppendRegisterInfoActivity appendInfo(Intent intent, String card) {
        // The fix is set before the second screen is built, so it is already in place when that
        // screen starts.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.85);
        here.setLongitude(108.37);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppendRegisterInfoActivity info = Robolectric.buildActivity(AppendRegisterInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) info.findViewById(R.id.edt_idcard)).setText(card);
        // Returns right after the click; callers wait for the outcome themselves, because
        // registration completes asynchronously.
        info.findViewById(R.id.register).performClick();
        return info;
    }

    @Test
    public void newPhoneRegistersThroughToHome() {
        String phone = Accounts.newPhone(), card = Accounts.newIdCard();
        sendCode(phone);
        // The code request is asynchronous, and the send_success toast marks the point where the
        // server has issued the code that lastCode returns.
        TestSupport.waitFor(() -> activity.getString(R.string.send_success).equals(Accounts.toast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the countdown's first second
        // Once a second of countdown has passed, the get-code button is expected to stay disabled.
        assertFalse(activity.findViewById(R.id.get_validate_code).isEnabled());
        ((EditText) activity.findViewById(R.id.validate_code)).setText(server.lastCode(phone));
        ((EditText) activity.findViewById(R.id.pwd)).setText("secret1");
        // Next step starts the second screen; the test takes the started intent and builds
        // AppendRegisterInfoActivity from it.
        activity.findViewById(R.id.next_step).performClick();
        AppendRegisterInfoActivity info = appendInfo(shadowOf(activity).getNextStartedActivity(), card);
        // peek leaves the intent in the queue, so the assert below can still take it with
        // getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> patient = server.patient(phone);
        // The server is expected to store the area that matches the fixed coordinates set in
        // appendInfo, along with the typed card.
        assertEquals("450102", patient.get("homeArea"));
        assertEquals(card, patient.get("idcard"));
        assertEquals(phone, AppSession.mCurrentPatient.getMobile());
    }

    @Test
    public void registeredPhoneIsRefused() {
        // Accounts.register has already put the phone on the server, so asking for a code must
        // take the already-registered path.
        sendCode(Accounts.register("secret1"));
        // Polls for the server's already-registered message; the screen is also expected to close
        // itself.
        TestSupport.waitFor(() -> "该号码已注册，请直接登录".equals(Accounts.toast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registeredIdCardNamesItsPhone() {
        String card = Accounts.newIdCard(), owner = Accounts.newPhone();
        // First registration of the card, under owner; the wait for Home makes sure it has reached
        // the server before the second attempt.
        AppendRegisterInfoActivity first = appendInfo(launch(owner), card);
        TestSupport.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Same card with a different new phone: the server should refuse it, and the dialog must
        // name the first phone.
        appendInfo(launch(Accounts.newPhone()), card);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.idNo_already_register, owner),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private Intent launch(String phone) {
        // Starts the second screen directly with a password of secret1, skipping step one; the
        // intent read back lets appendInfo build it with the same extras.
        AppendRegisterInfoActivity.launch(activity, phone, "secret1");
        return shadowOf(activity).getNextStartedActivity();
    }
}
