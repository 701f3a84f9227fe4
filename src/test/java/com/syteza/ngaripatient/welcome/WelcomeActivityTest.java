/*
 * Checks start-up with a saved account. The first test lets WelcomeActivity run until it starts
 * Home, builds Home from that intent, and expects the saved phone as the current patient and a
 * token to arrive afterwards. The second test empties the stored patient, restores the session,
 * and expects the patient to come back for the saved phone. It then does the same again after a
 * session reset.
 */
package com.syteza.ngaripatient.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.user.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void savedAccountGoesHomeAndLogsInAgain() {
        TestSupport.savedAccount("13700005001");
        // The splash moves on asynchronously, so the test polls until it has started something
        // before checking that it is Home.
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        TestSupport.waitFor(() -> splash.peekNextStartedActivity() != null);
        Intent next = splash.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(HomeActivity.class, next).setup();
        // The patient is checked right after Home's setup with no wait, while the token is only
        // awaited afterwards, so the token is expected to arrive later.
        assertEquals("13700005001", AppSession.mCurrentPatient.getMobile());
        TestSupport.waitFor(() -> !TextUtils.isEmpty(AppSession.tokenId));
    }

    @Test
    public void savedAccountWithoutStoredPatientGetsItsPatientBack() {
        String phone = Accounts.newPhone();
        TestSupport.savedAccount(phone);
        // With the stored patient emptied, the patient can only come back by way of the saved
        // account.
        AppSession.saveAppSessionData("patient", "");
        AppSession.getInstance().restoreAppSessionData();
        TestSupport.waitFor(() -> AppSession.mCurrentPatient != null);
        assertEquals(phone, AppSession.mCurrentPatient.getMobile());

        AppSession.getInstance().reset(); // signed in elsewhere: the session is cleared, the saved account stays
        AppSession.getInstance().restoreAppSessionData();
        TestSupport.waitFor(() -> AppSession.mCurrentPatient != null);
        assertEquals(phone, AppSession.mCurrentPatient.getMobile());
    }
}
