/*
 * Walks a password reset end to end. An account is registered with secret1, ForgetPwdActivity
 * requests a code for it, and the code is read from the stub server and entered.
 * ResetPasswordActivity is then built from the intent ForgetPwdActivity started and sets newpass1.
 * Success means the reset screen finishes, Home opens, and the saved login now holds the new
 * password.
 */
package com.syteza.ngaripatient.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void resetPasswordThenLogsInWithIt() {
        StubServer server = TestSupport.server();
        String phone = Accounts.register("secret1");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.username)).setText(phone);
        forget.findViewById(R.id.get_validate_code).performClick();
        // Waits for the success toast, because lastCode has a code only once the request has
        // reached the server.
        TestSupport.waitFor(() -> forget.getString(R.string.validate_code_send_success).equals(Accounts.toast()));
        ((EditText) forget.findViewById(R.id.validate_code)).setText(server.lastCode(phone));
        forget.findViewById(R.id.next_step).performClick();

        // The reset screen is built from the intent ForgetPwdActivity started, so it receives
        // whatever that screen passed on about the phone and code.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.pwd)).setText("newpass1");
        reset.findViewById(R.id.next_step).performClick();
        TestSupport.waitFor(() -> reset.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // Reads the account stored on the device, not on the server, which shows that the new
        // password replaced the saved one.
        assertEquals("newpass1", UserInfoUtil.loadUserInfo().pwd);
    }
}
