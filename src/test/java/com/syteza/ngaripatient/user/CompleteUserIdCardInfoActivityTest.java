/*
 * Tests the screen that asks a logged-in patient for a missing name and ID card. Setup saves an
 * account that has no ID card, lets HomeActivity start, and builds the screen from the intent Home
 * fired, so the screen gets the same extras it gets in the app. Each test then types a card and
 * presses submit. A valid card must reach both the server's patient record and AppSession's
 * current patient. An invalid one must be refused with a toast, and the screen must stay open.
 */
package com.syteza.ngaripatient.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompleteUserIdCardInfoActivityTest {
    private StubServer server;
    private String phone;
    private CompleteUserIdCardInfoActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        phone = Accounts.newPhone();
        TestSupport.savedAccount(phone, null); // a fresh start asks for the missing ID card
        // getNextStartedActivity removes the intent from the queue, and the assert below fails
        // setup if Home opened any screen other than this one first.
        Intent asked = shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(CompleteUserIdCardInfoActivity.class.getName(), asked.getComponent().getClassName());
        activity = Robolectric.buildActivity(CompleteUserIdCardInfoActivity.class, asked).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("李四");
    }

    /**
     * Sets the card field and presses submit; the name was already typed once in setUp.
     */
    private void submit(String card) {
        ((EditText) activity.findViewById(R.id.edt_idcard)).setText(card);
        activity.findViewById(R.id.mTvSubmit).performClick();
    }

    @Test
    public void idCardIsSavedForThePatient() {
        String card = Accounts.newIdCard();
        submit(card);
        // Submission goes through the server, so the test polls until the screen closes before
        // reading the stored values.
        TestSupport.waitFor(() -> activity.isFinishing());
        // Compares against both the server record and the in-memory patient, so the card must be
        // saved remotely and also copied into the session.
        assertEquals(card, server.patient(phone).get("idcard"));
        assertEquals(card, AppSession.mCurrentPatient.getIdcard());
        assertEquals("李四", AppSession.mCurrentPatient.getPatientName());
    }

    @Test
    public void invalidIdCardIsRefused() {
        // The toast is asserted right after the click with no wait, so the refusal is expected to
        // happen synchronously within the click.
        submit("110101199013011234");
        assertEquals(activity.getString(R.string.idcard_error), Accounts.toast());
        assertFalse(activity.isFinishing());
    }
}
