package com.syteza.ngaripatient.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;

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
        phone = Accounts.register("secret1");
        Accounts.login(phone, "secret1");
        activity = Robolectric.buildActivity(CompleteUserIdCardInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("李四");
    }

    private void submit(String card) {
        ((EditText) activity.findViewById(R.id.edt_idcard)).setText(card);
        activity.findViewById(R.id.mTvSubmit).performClick();
    }

    @Test
    public void idCardIsSavedForThePatient() {
        String card = Accounts.newIdCard();
        submit(card);
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(card, server.patient(phone).get("idcard"));
        assertEquals(card, AppSession.mCurrentPatient.getIdcard());
        assertEquals("李四", AppSession.mCurrentPatient.getPatientName());
    }

    @Test
    public void invalidIdCardIsRefused() {
        submit("110101199013011234");
        assertEquals(activity.getString(R.string.idcard_error), Accounts.toast());
        assertFalse(activity.isFinishing());
    }
}
