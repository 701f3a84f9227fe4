/*
 * Smoke test that the code-login screen builds and shows its phone, code, get-code and next-step
 * views, and starts with an empty agreement text.
 */
package com.syteza.ngaripatient.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.syteza.ngaripatient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Test
    public void codeLoginScreenOpensWithItsFields() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Loops over the four inputs and buttons the screen needs; if any one is invisible or
        // gone, the test fails.
        for (int id : new int[]{R.id.username, R.id.validate_code, R.id.get_validate_code, R.id.next_step}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.tvXieyi)).getText().toString());
    }
}
