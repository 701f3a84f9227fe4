/*
 * Checks that the person-centre screen shows the logged-in patient's name from the server record
 * and shows it again after a refresh event. The record map is changed in place and a NeedRefresh
 * event is posted, so the new name can only appear through a fresh fetch.
 */
package com.syteza.ngaripatient.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    @Test
    public void showsThePatientAndRefetchesItWhenChanged() {
        TestSupport.savedAccount("13700005004");
        PersonCenterActivity screen = Robolectric.setupActivity(PersonCenterActivity.class);
        TextView name = screen.findViewById(R.id.name);
        Map<String, Object> patient = TestSupport.server().patient("13700005004");
        // The expected name is read from the server record, so the test does not depend on which
        // name the account was created with.
        assertEquals(patient.get("patientName"), name.getText().toString());

        // This edits the map returned by server().patient, so the next fetch returns the new name.
        patient.put("patientName", "王新");
        EventBus.getDefault().post(new PersonCenterActivity.NeedRefresh());
        // waitFor polls, because the refetch answers asynchronously.
        TestSupport.waitFor(() -> "王新".equals(name.getText().toString()));
    }
}
